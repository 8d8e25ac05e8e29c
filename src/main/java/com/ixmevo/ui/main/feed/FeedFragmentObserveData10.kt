/*
 * Shows each emitted set of filter buttons and scrolls the filter strip to the selected button.
 */
package com.ixmevo.ui.main.feed

import android.annotation.SuppressLint
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter

@SuppressLint("NotifyDataSetChanged")
internal class FeedFragmentObserveData10(
    private val filterAdapter: RendererRecyclerViewAdapter,
    private val fragment: FeedFragment
) : Function1<List<FilterButton>, Unit> {
    override fun invoke(it: List<FilterButton>) {
        filterAdapter.items = it
        filterAdapter.notifyDataSetChanged()

        // indexOfFirst returns -1 when no button is selected. In that case the strip scrolls to
        // position 0. For example, a selected third button scrolls to index 2.
        val selectedIndex = it.indexOfFirst { filterButton -> filterButton.selected }
        fragment.binding.fragmentFeedFilterRecyclerView
            .smoothScrollToPosition(if (selectedIndex > -1) selectedIndex else 0)
    }
}
