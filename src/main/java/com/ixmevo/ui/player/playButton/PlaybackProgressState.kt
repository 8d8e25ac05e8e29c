/*
 * Holds a playback position and duration, derives a clamped progress fraction from them, and
 * formats the time left as a short label.
 */
package com.ixmevo.ui.player.playButton

import kotlin.ranges.coerceIn
import kotlin.text.padStart
import kotlin.text.trim

/**
 * By default progress is current over duration clamped to 0..1, so 30000 of 60000 gives 0.5 and
 * 70000 of 60000 gives 1; a duration of zero or less yields 0.
 */
data class PlaybackProgressState(
    val currentSpotMillis: Long,
    val durationMillis: Long,
    val hasCompleted: Boolean,
    val progress: Float = if (durationMillis > 0) (currentSpotMillis.toFloat() / durationMillis).coerceIn(0f, 1f) else 0f,
) {
    /**
     * hasCompleted is not included in this text.
     */
    override fun toString(): String =
        "[ButtonPlaybackProgress(currentSpot: $currentSpotMillis, durationMillis: $durationMillis, progress: $progress)]"

    fun prettyLengthRemaining(): String? {
        val remainingMilliseconds = durationMillis - currentSpotMillis
        if (remainingMilliseconds <= 0) return null
        // Integer division drops partial seconds, so 999 ms left becomes 0 and returns null below.
        val totalSeconds = (remainingMilliseconds / 1000)
        val hours = (totalSeconds / 3600).toInt()
        val minutes = ((totalSeconds % 3600) / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()

        // 45500 ms gives "0:45"; from one minute up seconds are dropped and zero parts omitted, so
        // 3723000 ms gives "1h 2m" and 3600000 gives "1h" after trim.
        return if (hours == 0 && minutes == 0 && seconds == 0) {
            null
        } else if (hours == 0 && minutes == 0) {
            // Less than a minute - show as 0:SS
            "0:${seconds.toString().padStart(2, '0')}"
        } else {
            ((if (hours != 0) "${hours}h" else "") + " " +
                    (if (minutes != 0) "${minutes}m" else "")).trim()
        }
    }

}
