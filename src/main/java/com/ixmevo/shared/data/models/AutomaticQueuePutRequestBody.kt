/*
 * Queue write body: episode ids plus the current episode, -1 by default.
 */
package com.ixmevo.shared.data.models

data class AutomaticQueuePutRequestBody(
    val episodeIds: List<Long> = emptyList(),
    val currentEpisode: Long = -1
)
