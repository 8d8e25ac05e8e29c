/*
 * Turns an hours:minutes:seconds length string into a compact label such as "1h 5m".
 */
package com.ixmevo.shared.utils

class LengthTimeFormatter {

    /**
     * Missing or non-numeric parts count as 0, so "1:5" reads as 1h 5m; "0:0:45" gives "45s",
     * while "0:2:30" gives "2m" because seconds show only when hours and minutes are both 0. Null
     * input or all zeros gives null.
     */
    fun format(length: String?) = length?.let {
        val parts = it.split(":")
        val hours = parts.getOrNull(HOURS_INDEX)?.toIntOrNull() ?: 0
        val minutes = parts.getOrNull(MINUTES_INDEX)?.toIntOrNull() ?: 0
        val seconds = parts.getOrNull(SECONDS_INDEX)?.toIntOrNull() ?: 0

        when {
            hours == 0 && minutes == 0 && seconds == 0 -> null
            hours == 0 && minutes == 0 -> "${seconds}s"
            else -> {
                val hoursStr = if (hours == 0) "" else "${hours}h"
                val minutesStr = if (minutes == 0) "" else "${minutes}m"
                "$hoursStr $minutesStr".trimIndent()
            }
        }
    }

    companion object {
        private const val HOURS_INDEX = 0
        private const val MINUTES_INDEX = 1
        private const val SECONDS_INDEX = 2
    }
}
