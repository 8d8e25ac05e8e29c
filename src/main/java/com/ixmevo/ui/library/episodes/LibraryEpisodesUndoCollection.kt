/*
 * Suspends while feeding the view model's view events into an undo scroller bound to this list and
 * state, until the flow ends or the caller is cancelled.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun collectLibraryEpisodesUndo(
        libraryEpisodesViewModel: LibraryEpisodesViewModel,
        listState: LazyListState,
        viewState: State<LibraryEpisodesViewModel.ViewState>,
) {
    libraryEpisodesViewModel.viewEvents.collect(
      LibraryEpisodesUndoScroller(listState = listState, viewState = viewState),
      )
}
