/*
 * Returns minus one sixth of the height, truncated toward zero: 100 gives -16.
 */
package com.ixmevo.ui.newSearch

internal object SearchFiltersBarOffset : (Int) -> Int {
    override fun invoke(filterBarHeight: Int): Int {
        return -filterBarHeight / 6
    }
}
