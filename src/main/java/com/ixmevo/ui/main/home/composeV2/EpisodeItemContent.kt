package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composable

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

/**
 * One episode cell of the episodes grid; episode and playback state are read from [item].
 */
@Composable
internal fun EpisodeItemContent(
    item: EpisodesListViewModel.Item,
    onPlayClick: (EpisodeUIModel) -> Unit,
    onPauseClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onCellClick: (EpisodeUIModel) -> Unit,
) {
    EpisodeItem(item.episode, onPlayClick, onPauseClick, onSaveClick, item.playbackState, onCellClick)
}
