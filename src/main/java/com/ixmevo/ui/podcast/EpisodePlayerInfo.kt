/*
 * Total length, resume offset in milliseconds and formatted duration of an episode.
 */
package com.ixmevo.ui.podcast

data class EpisodePlayerInfo(
        val totalMinutes: Int,
    val totalSeconds: Int,
    val startPlayingAtMillis: Long,
    val durationSeparated: String
)
