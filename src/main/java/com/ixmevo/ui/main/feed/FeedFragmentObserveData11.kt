/*
 * Keeps the feed in step with save-list events from the playlist view model. Each add or remove
 * updates the episode's saved flag in the feed. An add under the Saved filter also inserts the
 * episode straight into the visible list; under other filters a snackbar offers to show it. A save
 * error shows a toast and forces a feed refresh.
 */
package com.ixmevo.ui.main.feed

import android.widget.Toast
import com.ixmevo.R
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent.DoneAdding
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent.DoneRemoving
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent.ErrorSaving
import com.ixmevo.utils.snackbarAction
import kotlinx.coroutines.flow.FlowCollector

internal class FeedFragmentObserveData11(
    private val fragment: FeedFragment
) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        value.let {
            if (it is DoneAdding) {
                fragment.feedViewModel.apply { updateIsSavedModel(it.episode, true) }

                // Under the Saved filter the new episode belongs in the current list, so it is
                // inserted locally and no snackbar is shown.
                if (fragment.feedViewModel.selectedFilterType.value == FilterButtonType.SAVED) {
                    fragment.feedViewModel.addItemFromFeedLocally(it.episode)
                } else {
                    // The snackbar's action receives the DoneAdding event, and its cast to
                    // DoneAdding depends on that type.
                    fragment.snackbarAction(
                        fragment.binding.root,
                        fragment.getString(R.string.added_saved_list),
                        fragment.getString(R.string.show),
                        FeedFragmentObserveData11Emit2(fragment, it)
                    )
                }
            } else if (it is DoneRemoving) {
                fragment.feedViewModel.apply { updateIsSavedModel(it.episode, false) }
            } else if (it is ErrorSaving) {
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()

                // A failed save is followed by a forced reload, so the feed's saved flags come
                // from fresh data rather than from what is on screen.
                fragment.feedViewModel.forceRefresh()
            }
        }
    }
}
