package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composable

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

/**
 * The grid cell at [index] of [items]: the episode cell, reporting its impression once.
 * The index must be within items, or this throws.
 */
@Composable
internal fun EpisodesListItem(
    items: List<EpisodesListViewModel.Item>,
    index: Int,
    trackImpression: (EpisodeUIModel) -> Unit,
    onPlayClick: (EpisodeUIModel) -> Unit,
    onPauseClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onCellClick: (EpisodeUIModel) -> Unit,
) {
    val episodesHomeItem = items[index]
    ImpressionAnalyticsItem(EpisodeImpressionAction(trackImpression, episodesHomeItem)) {
        EpisodeItemContent(episodesHomeItem, onPlayClick, onPauseClick, onSaveClick, onCellClick)
    }
}
