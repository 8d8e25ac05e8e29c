/*
 * Callback that receives a saved flag and removes the episode from the save list under the given
 * screen name when the flag is false.
 */
package com.ixmevo.ui.main.feed

import com.ixmevo.ui.episode.EpisodeUIModel

internal class FeedFragmentSaveListenLater2(
    private val fragment: FeedFragment,
    private val episode: EpisodeUIModel,
    private val screenName: String
) : Function1<Boolean, Unit> {
    override fun invoke(saved: Boolean) {
        if (!saved) {
            fragment.playListViewModel.removeFromSaveList(episode, screenName)
        }
    }
}
