/*
 * Runs when the added-to-saved snackbar action is tapped. It opens the downloads destination with
 * the Saved tab preselected, then logs the tap with the feed's screen name.
 */
package com.ixmevo.ui.main.feed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent.DoneAdding

internal class FeedFragmentObserveData11Emit2(
    private val fragment: FeedFragment,
    private val viewEvent: ViewEvent
) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.feed_downloads, bundleOf("preselectSavedTab" to true))
        // The cast throws unless the event is DoneAdding. ObserveData11 creates this action only
        // for DoneAdding events.
        fragment.playListViewModel.logSaveShow(
            (viewEvent as DoneAdding).episode, fragment.feedViewModel.screenName
        )
    }
}
