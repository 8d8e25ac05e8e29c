package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

internal class EpisodeItemContent(
    private val item: EpisodesListViewModel.Item,
    private val onPlayClick: (EpisodeUIModel) -> Unit,
    private val onPauseClick: (EpisodeUIModel) -> Unit,
    private val onSaveClick: (EpisodeUIModel) -> Unit,
    private val onCellClick: (EpisodeUIModel) -> Unit,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end both check the same flag, so a started event is always ended.
            if (isTraceInProgress()) {
                traceEventStart(-1234083215, changed, -1, "com.ixmevo.ui.main.home.composeV2.EpisodesListLayoutInternal.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EpisodesListLayout.kt:199)")
            }
            // Episode and playback state are read from the captured item each time this content
            // runs.
            val episode = item.episode
            val playbackState = item.playbackState
            // The last argument is EpisodeUIModel's stability value, passed as EpisodeItem's
            // change bits.
            EpisodeItem(
                episode,
                onPlayClick,
                onPauseClick,
                onSaveClick,
                playbackState,
                onCellClick,
                composer,
                EpisodeUIModel.`$stable`
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
