package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.ui.episode.MarkAsPlayedEpisodeCell
import com.ixmevo.ui.episode.RemoveAndMarkAsPlayed
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel.ViewState

private class LibraryEpisodeItemContent(private val episodesType: EpisodeType,
                                        private val item: EpisodeModelCompose,
                                        private val index: Int,
                                        private val onEpisodeClick: (EpisodeUIModel) -> Unit,
                                        private val onEpisodePlayClick: (EpisodeUIModel, List<EpisodeUIModel>) -> Unit,
                                        private val viewState: ViewState,
                                        private val onSaveClick: (EpisodeUIModel) -> Unit,
                                        private val onMarkAsPlayed: (EpisodeModelCompose, Int) -> Unit,
                                        private val onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit,
                                        private val onRemove: (EpisodeModelCompose, Int) -> Unit
                                        ) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless the changed flags report unchanged inputs and the composer permits
        // skipping; otherwise the previous output is kept.
        if (changed and 0x51 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    825754639,
                    changed,
                    -1,
                    "com.ixmevo.ui.library.episodes.LibraryEpisodeContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LibraryEpisodesLayout.kt:353)"
                )
            }
            // Each branch opens its own replace group, so switching list type discards the other
            // branch's remembered callbacks instead of reusing their slots.
            when (episodesType) {
                EpisodeType.DOWNLOADED, EpisodeType.SAVED -> {
                    composer.startReplaceGroup(329763375)
                    // Remembered play callback, recreated when the callback or view state changes
                    composer.startReplaceGroup(329770214)
                    // Uses non-short-circuit `or` so both changed() calls always run and the slot
                    // table stays in the same order on every pass.
                    val playChanged = composer.changed(onEpisodePlayClick) or composer.changed(viewState)
                    var playClick = composer.rememberedValue()
                    // Composer.Empty means nothing was remembered yet, as on first composition.
                    if (playChanged || playClick === Composer.Empty) {
                        // The queue sent with the episode is the whole current Success list,
                        // mapped to UI models. The cast runs only when the callback fires.
                        playClick = { episode: EpisodeUIModel -> onEpisodePlayClick(episode,
                            (viewState as ViewState.Success)
                                .data.map(EpisodeModelCompose::episodeUIModel)) }
                        composer.updateRememberedValue(playClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(329781830)
                    // The index is captured, so the callback is rebuilt when this item moves to
                    // another position.
                    val markChanged = composer.changed(onMarkAsPlayed) or composer.changed(index)
                    var markClick = composer.rememberedValue()
                    if (markChanged || markClick === Composer.Empty) {
                        markClick = { episode: EpisodeModelCompose -> onMarkAsPlayed(episode, index) }
                        composer.updateRememberedValue(markClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(329789536)
                    val removeChanged = composer.changed(onRemove) or composer.changed(index)
                    var removeClick = composer.rememberedValue()
                    if (removeChanged || removeClick === Composer.Empty) {
                        removeClick = { episode: EpisodeModelCompose -> onRemove(episode, index) }
                        composer.updateRememberedValue(removeClick)
                    }
                    composer.endReplaceGroup()
                    // Downloaded and saved lists get a remove action as well as mark-as-played.
                    RemoveAndMarkAsPlayed(
                        episode = item,
                        index = index,
                        onEpisodeClick = onEpisodeClick,
                        onEpisodePlayClick = playClick as (EpisodeUIModel) -> Unit,
                        onSaveClick = onSaveClick,
                        onMarkAsPlayed = markClick as (EpisodeModelCompose) -> Unit,
                        onDownloadClick = onDownloadClick,
                        onRemove = removeClick as (EpisodeModelCompose) -> Unit,
                        composer,
                        EpisodeModelCompose.`$stable`,
                        0
                    )
                    composer.endReplaceGroup()
                }
                else -> {
                    // The other list types show no remove action and remember no remove callback.
                    composer.startReplaceGroup(329796043)
                    composer.startReplaceGroup(329802614)
                    val playChanged = composer.changed(onEpisodePlayClick) or composer.changed(viewState)
                    var playClick = composer.rememberedValue()
                    if (playChanged || playClick === Composer.Empty) {
                        playClick = { episode: EpisodeUIModel -> onEpisodePlayClick(episode,
                            (viewState as ViewState.Success)
                                .data.map(EpisodeModelCompose::episodeUIModel)) }
                        composer.updateRememberedValue(playClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(329813470)
                    val markChanged = composer.changed(onMarkAsPlayed) or composer.changed(index)
                    var markClick = composer.rememberedValue()
                    if (markChanged || markClick === Composer.Empty) {
                        markClick = { episode: EpisodeModelCompose -> onMarkAsPlayed(episode, index) }
                        composer.updateRememberedValue(markClick)
                    }
                    composer.endReplaceGroup()
                    MarkAsPlayedEpisodeCell(
                        episode = item,
                        index = index,
                        onEpisodeClick = onEpisodeClick,
                        onEpisodePlayClick = playClick as (EpisodeUIModel) -> Unit,
                        onSaveClick = onSaveClick,
                        onMarkAsPlayed = markClick as (EpisodeModelCompose) -> Unit,
                        onDownloadClick = onDownloadClick,
                        composer,
                        EpisodeModelCompose.`$stable`,
                        0
                    )
                    composer.endReplaceGroup()
                }
            }
            // This closes the trace section only when tracing was checked at the start.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the previously emitted item content unchanged.
            composer.skipToGroupEnd()
        }
    }
}
