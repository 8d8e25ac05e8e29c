/*
 * On each playlist view event, updates the saved state first and then checks whether the saved tab
 * needs its empty state.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.ui.playList.PlayListViewModel
import kotlinx.coroutines.flow.FlowCollector

class SavedListCollector(
    private val viewModel: LibraryEpisodesViewModel
) : FlowCollector<PlayListViewModel.ViewEvent> {
    override suspend fun emit(value: PlayListViewModel.ViewEvent) {
        viewModel.updateEpisodeSavedState(value)
        viewModel.showEmptyStateIfNeeded(EpisodeType.SAVED)
    }
}
