/*
 * Swaps two entries in the adapter's backing list without notifying RecyclerView, so callers must
 * report the move themselves.
 */
package com.ixmevo.ui.player

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import java.util.Collections

internal class CustomRendererRV : RendererRecyclerViewAdapter() {
    fun swapItems(from: Int, to: Int) {
        Collections.swap(mItems, from, to)
    }
}
