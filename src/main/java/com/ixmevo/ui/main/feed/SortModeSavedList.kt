/*
 * Gives each saved-list sort order a numeric id; toString yields that id as text, and getForId
 * returns null for unknown ids.
 */
package com.ixmevo.ui.main.feed

enum class SortModeSavedList(val sortModeId: Int) {
    LATEST_ADDED(0),
    OLDEST_ADDED(1),
    LATEST_RELEASED(2),
    OLDEST_RELEASED(3);

    override fun toString(): String = sortModeId.toString()

    companion object {
        fun getForId(sortModeId: Int): SortModeSavedList? =
            values().firstOrNull { sortModeId == it.sortModeId }
    }
}
