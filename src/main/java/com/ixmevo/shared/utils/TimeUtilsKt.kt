/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds.
 */
package com.ixmevo.shared.utils

import java.util.concurrent.TimeUnit

/**
 * Whole hours come first, then the remaining minutes and seconds, so 3725 gives 01:02:05; hours
 * are not capped, so 360000 gives 100:00:00.
 */
fun formatFromSeconds(totalSeconds: Int): String {
    val total = totalSeconds.toLong()
    val hours = TimeUnit.SECONDS.toHours(total)
    val minutes = TimeUnit.SECONDS.toMinutes(total - TimeUnit.HOURS.toSeconds(hours))
    val seconds = total - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

    return "%02d:".format(hours) + "%02d:".format(minutes) + "%02d".format(seconds)
}
