/*
 * Saved-list sort orders, each tied to an integer id that toString returns and getForId maps back
 * to an entry.
 */
package com.ixmevo.shared.data.models

enum class SortModeSavedList(val sortModeId: Int) {
    LATEST_ADDED(0), OLDEST_ADDED(1), LATEST_RELEASED(2), OLDEST_RELEASED(3);

    override fun toString(): String {
        return sortModeId.toString()
    }

    companion object {
        /**
         * Scans the entries in order and returns null for an id no entry has, e.g. 4.
         */
        fun getForId(sortModeId: Int): SortModeSavedList? {
            for (value in values()) {
                if (sortModeId == value.sortModeId) {
                    return value
                }
            }
            return null
        }
    }
}
