/*
 * Two stored sort modes; getForString matches keys case-insensitively, so "DOWNLOAD_DATE" gives
 * DOWNLOADED_DATE, and returns null when nothing matches.
 */
package com.ixmevo.shared.feature.common

enum class SortMode(val preferencesString: String) {
    DOWNLOADED_DATE("download_date"),
    RELEASED_DATE("released_date");

    companion object {
        fun getForString(value: String): SortMode? {
            return SortMode.entries.firstOrNull { value.lowercase() == it.preferencesString.lowercase() }
        }
    }
}
