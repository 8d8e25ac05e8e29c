/*
 * Renders one library episode row: downloaded and saved lists get a cell with a remove action, and
 * every other type gets a cell without one. The caller's callbacks are adapted to the cells'
 * one-argument shapes: play adds the full episode list from viewState, while mark-as-played and
 * remove add the row index.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.ui.episode.MarkAsPlayedEpisodeCell
import com.ixmevo.ui.episode.RemoveAndMarkAsPlayed
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel.ViewState

/** One episode row of the library list. */
@Composable
internal fun SavedEpisodeListItem(
    model: EpisodeModelCompose,
    index: Int,
    episodesType: EpisodeType,
    onEpisodeClick: (EpisodeUIModel) -> Unit,
    onPlayClick: (EpisodeUIModel, List<EpisodeUIModel>) -> Unit,
    viewState: ViewState,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onMarkAsPlayed: (EpisodeModelCompose, Int) -> Unit,
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit,
    onRemove: (EpisodeModelCompose, Int) -> Unit
) {
    // The cast runs only when play is clicked, so viewState must be Success by then. The whole
    // current list is mapped to EpisodeUIModel and passed with the clicked episode.
    val playClick: (EpisodeUIModel) -> Unit = remember(onPlayClick, viewState) {
        { episode ->
            onPlayClick(episode, (viewState as ViewState.Success).data.map(EpisodeModelCompose::episodeUIModel))
        }
    }
    // Keyed on index, so a row that shifts position gets a new lambda carrying its new index
    // rather than a stale one.
    val markClick: (EpisodeModelCompose) -> Unit = remember(onMarkAsPlayed, index) {
        { episode -> onMarkAsPlayed(episode, index) }
    }
    when (episodesType) {
        EpisodeType.DOWNLOADED, EpisodeType.SAVED -> {
            // Remembered here, inside the branch, because only these two list types use it.
            val removeClick: (EpisodeModelCompose) -> Unit = remember(onRemove, index) {
                { episode -> onRemove(episode, index) }
            }
            RemoveAndMarkAsPlayed(
                episode = model,
                index = index,
                onClick = onEpisodeClick,
                onEpisodePlayClick = playClick,
                onSaveClick = onSaveClick,
                onMarkAsPlayed = markClick,
                onDownloadClick = onDownloadClick,
                onRemove = removeClick
            )
        }
        // The other list types show no remove action.
        else -> MarkAsPlayedEpisodeCell(
            episode = model,
            index = index,
            onClick = onEpisodeClick,
            onEpisodePlayClick = playClick,
            onSaveClick = onSaveClick,
            onMarkAsPlayed = markClick,
            onDownloadClick = onDownloadClick
        )
    }
}
