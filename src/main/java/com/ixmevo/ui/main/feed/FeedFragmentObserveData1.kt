/*
 * Replaces the feed adapter's items with each emitted list and redraws every row.
 */
package com.ixmevo.ui.main.feed

import android.annotation.SuppressLint
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

@SuppressLint("NotifyDataSetChanged")
internal class FeedFragmentObserveData1(
    private val feedAdapter: RendererRecyclerViewAdapter,
    private val fragment: FeedFragment
) : Function1<List<ViewModel>, Unit> {
    override fun invoke(it: List<ViewModel>) {
        feedAdapter.items = it
        feedAdapter.notifyDataSetChanged()

        // Runs after every redraw, because newly bound rows need the current player state to show
        // the right play or pause icon.
        fragment.updatePlayPauseIcon(fragment.playerStatesViewModel.getPlayerStates().value, feedAdapter)
    }
}
