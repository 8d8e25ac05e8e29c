/*
 * Maps each sort choice to the string stored in preferences and back, matching case-insensitively
 * and returning null for unknown strings.
 */
package com.ixmevo.ui.main.feed

enum class SortMode(val preferencesString: String) {
    DOWNLOADED_DATE("download_date"),
    RELEASED_DATE("released_date");

    companion object {
        fun getForString(value: String): SortMode? =
            values().firstOrNull { it.preferencesString.lowercase() == value.lowercase() }
    }
}
