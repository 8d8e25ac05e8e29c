/*
 * Queue read result; defaults give an empty episode list and empty hash.
 */
package com.ixmevo.shared.data.models

data class AutomaticQueueGetResponseSchema(
    val episodesInQueue: List<Episode> = emptyList(),
    val queueHash: String = ""
)
