/*
 * Before opening episode details, stores the feed list's scroll state and the automatic queue in
 * the feed view model.
 */
package com.ixmevo.ui.main.feed

internal class FeedFragmentOpenEpisodeDetails(
    private val fragment: FeedFragment
) : Function0<Unit> {
    override fun invoke() {
        // Passes null as the saved state when the list has no layout manager.
        fragment.feedViewModel.save(fragment.binding.fragmentFeedRecyclerView.layoutManager?.onSaveInstanceState())
        fragment.feedViewModel.saveAutomaticQueue()
    }
}
