/*
 * The emitted value is ignored, and each emission only triggers a fresh read of download progress,
 * the current episode and player state. These are pushed into the episode list state together.
 */
package com.ixmevo.ui.library.episodes

import kotlinx.coroutines.flow.FlowCollector

class EpisodesStateCollector(
    private val viewModel: LibraryEpisodesViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val downloads = viewModel.downloadingViewModel.downloadProgress.value
        val currentPlaying = viewModel.playerViewModel.currentPlaying.value
        val pair = viewModel.playerStatesViewModel.playerStates.value
        // isPlaying is null whenever no player state pair is present.
        val isPlaying = pair?.second

        viewModel.updateEpisodesState(
            downloadsEvents = downloads.orEmpty(),
            currentlyPlaying = currentPlaying,
            updatePlayingProgress = viewModel.listeningProgressViewModel::updateProgressFromCache,
            playerPlaying = isPlaying
        )
    }
}
