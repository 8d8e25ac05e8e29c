/*
 * Callback used by FilterButtonBinder to report which filter type was tapped.
 */
package com.ixmevo.ui.main.feed

interface FilterButtonListener {
    fun clicked(type: FilterButtonType)
}
