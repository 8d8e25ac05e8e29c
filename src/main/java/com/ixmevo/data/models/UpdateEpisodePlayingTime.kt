/*
 * Payload that reports an episode's playback spot and mode; playAction defaults to 1.
 */
package com.ixmevo.data.models

data class UpdateEpisodePlayingTime(
    val episodeId: Long,
    val currentSpot: String,
    val playMode: String,
    val playAction: Int = 1
)
