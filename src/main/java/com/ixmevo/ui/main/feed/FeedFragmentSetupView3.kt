/*
 * Scroll listener that loads the next page of the feed once the last item is visible, showing a
 * load-more row first.
 */
package com.ixmevo.ui.main.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.ixmevo.utils.isLastItemVisible

class FeedFragmentSetupView3 internal constructor(
    private val linearLayoutManager: LinearLayoutManager,
    private val fragment: FeedFragment,
    private val feedAdapter: RendererRecyclerViewAdapter,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (linearLayoutManager.isLastItemVisible(dy)) {
            // Only an explicit true from isLoading blocks the load, so a null or false value
            // allows it. This check keeps repeated scroll events during a load from starting
            // duplicate pages.
            if (fragment.feedViewModel.isLoading().value != true) {
                // Shows the load-more row before the request starts, so progress appears
                // immediately.
                feedAdapter.showLoadMore()
                fragment.feedViewModel.loadMore()
            }
        }
    }
}
