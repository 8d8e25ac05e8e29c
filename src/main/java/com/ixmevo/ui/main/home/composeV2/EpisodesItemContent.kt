package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

import kotlin.jvm.functions.Function4

private class EpisodesItemContent(
    private val items: List<EpisodesListViewModel.Item>,
    private val trackImpression: (EpisodesListViewModel.Item) -> Unit,
    private val onPlayClick: (EpisodesListViewModel.Item) -> Unit,
    private val onPauseClick: (EpisodesListViewModel.Item) -> Unit,
    private val onSaveClick: (EpisodesListViewModel.Item) -> Unit,
    private val onCellClick: (EpisodesListViewModel.Item) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    @Suppress("LongMethod")
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C464@19670L22:LazyGridDsl.kt#7791vq")

        // Only compare arguments whose change state is not already known from the caller
        var tmp1 = changed
        // The bits under 6 hold the scope's change state. Zero means unknown, so ask the composer
        // and record 4 (changed) or 2 (unchanged).
        if (changed and 6 == 0) {
            tmp1 = tmp1 or (if (composer.changed(scope)) 4 else 2)
        }
        // The index works the same way in the bits under 48: 32 means changed, 16 unchanged.
        if (changed and 48 == 0) {
            tmp1 = tmp1 or (if (composer.changed(index)) 32 else 16)
        }
        // Skip only when the masked flags equal 146, which contains both unchanged markers 2 and
        // 16, and the composer allows skipping.
        if (tmp1 and 147 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    tmp1,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)",
                )
            }

            // The index must be within items, or this throws.
            val episodesHomeItem = items[index]
            // Must stay paired with endReplaceGroup below.
            composer.startReplaceGroup(-1352516132)
            ImpressionAnalyticsItem(
                EpisodesItemImpression(
                    trackImpression = trackImpression,
                    item = episodesHomeItem,
                ),
                0,
                rememberComposableLambda(
                    -1234083215,
                    true,
                    EpisodesItemCell(
                        item = episodesHomeItem,
                        onPlayClick = onPlayClick,
                        onPauseClick = onPauseClick,
                        onSaveClick = onSaveClick,
                        onCellClick = onCellClick,
                    ),
                    composer,
                    54,
                ),
                composer,
                384,
                2,
            )
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the previously emitted cell when nothing relevant changed.
            composer.skipToGroupEnd()
        }
    }
}
