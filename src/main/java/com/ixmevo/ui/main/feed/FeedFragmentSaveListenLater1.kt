/*
 * Callback that adds the captured episode to the feed view model's list locally when invoked.
 */
package com.ixmevo.ui.main.feed

import com.ixmevo.ui.episode.EpisodeUIModel

internal class FeedFragmentSaveListenLater1(
    private val fragment: FeedFragment,
    private val episode: EpisodeUIModel
) : Function0<Unit> {
    override fun invoke() {
        fragment.feedViewModel.addItemFromFeedLocally(episode)
    }
}
