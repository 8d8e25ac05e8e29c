/*
 * Adapter subclass that can swap two items in its list in place.
 */
package com.ixmevo.shared.ui.view

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.ixmevo.shared.test.NoTest
import java.util.Collections

@NoTest
class CustomRendererRV : RendererRecyclerViewAdapter() {
    /**
     * Swaps entries in mItems; an out-of-range index throws IndexOutOfBoundsException.
     */
    fun swapItems(from: Int, to: Int) = Collections.swap(mItems, from, to)
}
