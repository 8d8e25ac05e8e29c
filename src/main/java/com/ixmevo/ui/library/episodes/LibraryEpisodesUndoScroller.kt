/*
 * Scrolls a lazy list back to a restored episode on undo. Only a SavedEpisodeUndo event arriving
 * while the state is Success, with an index inside the data, leads to a 200 ms pause and an
 * animated scroll.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Collects undo events and scrolls the list to the episode that was restored. */
internal class LibraryEpisodesUndoScroller(
        private val listState: LazyListState,
        private val viewState: State<LibraryEpisodesViewModel.ViewState>,
):
        FlowCollector<LibraryEpisodesViewModel.ViewEvent> {
    override suspend fun emit(viewEvent: LibraryEpisodesViewModel.ViewEvent) {
    val currentViewState = viewState.value
    if (viewEvent !is LibraryEpisodesViewModel.ViewEvent.SavedEpisodeUndo || currentViewState !is LibraryEpisodesViewModel.ViewState.Success) return

    val indexOnList = viewEvent.episode.indexOnList
    // With five episodes lastIndex is 4, so an index of 5 or -1 is dropped.
    if (indexOnList < 0 || indexOnList > currentViewState.data.lastIndex) return

    // The delay suspends the collector, so the next event waits until this scroll finishes.
    delay(200)
    listState.animateScrollToItem(indexOnList)
    }
}
