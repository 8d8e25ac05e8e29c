/*
 * Formats a colon-separated hours:minutes:seconds length as short text such as "1h 5min". Missing
 * or non-numeric parts count as zero, and null or all-zero input gives null.
 */
package com.ixmevo.utils.time

class LengthTimeFormatter {

    companion object {
        private const val HOURS_INDEX = 0
        private const val MINUTES_INDEX = 1
        private const val SECONDS_INDEX = 2
    }

    fun format(length: String?): String? {
        return if (length != null) {
            val timeSplit = length.split(":")
            val hours = timeSplit.getOrNull(HOURS_INDEX)?.toIntOrNull() ?: 0
            val minutes = timeSplit.getOrNull(MINUTES_INDEX)?.toIntOrNull() ?: 0
            val seconds = timeSplit.getOrNull(SECONDS_INDEX)?.toIntOrNull() ?: 0

            if (hours == 0 && minutes == 0 && seconds == 0) return null

            // Seconds appear only when the length is under a minute, so "0:0:45" gives "45s" but
            // "1:05:30" gives "1h 5min".
            if (hours == 0 && minutes == 0) return "${seconds}s"

            val hoursString = if (hours == 0) "" else "${hours}h"
            val minutesString = if (minutes == 0) "" else "${minutes}min"

            // trimIndent removes the leading space left when hours are zero, so "0:5:0" gives
            // "5min".
            return """$hoursString $minutesString""".trimIndent()
        } else {
            null
        }
    }
}
