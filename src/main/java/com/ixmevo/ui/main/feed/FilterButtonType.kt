/*
 * Filter chip kinds; FilterButtonBinder uses their count to find the last position.
 */
package com.ixmevo.ui.main.feed

enum class FilterButtonType {
    ALL,
    NEW,
    CONTINUE_LISTENING,
    DOWNLOADED,
    SAVED
}
