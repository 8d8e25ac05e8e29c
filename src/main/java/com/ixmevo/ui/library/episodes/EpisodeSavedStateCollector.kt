/*
 * Passes each playlist view event unchanged to the saved-state update, and unlike
 * SavedListCollector, runs no empty-state check afterwards.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.ui.playList.PlayListViewModel
import kotlinx.coroutines.flow.FlowCollector

class EpisodeSavedStateCollector(
    private val viewModel: LibraryEpisodesViewModel
) : FlowCollector<PlayListViewModel.ViewEvent> {
    override suspend fun emit(value: PlayListViewModel.ViewEvent) {
        viewModel.updateEpisodeSavedState(value)
    }
}
