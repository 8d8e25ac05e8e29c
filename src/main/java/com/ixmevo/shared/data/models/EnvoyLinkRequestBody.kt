/*
 * Request body naming an episode by id; extraData defaults to null.
 */
package com.ixmevo.shared.data.models

data class EnvoyLinkRequestBody (val episodeId: Long, val extraData: List<String>? = null)
