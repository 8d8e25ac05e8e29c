package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class MixedGridHorizontalGridItem(
    private val miniGridItems: List<HomeFeedItemUi.Podcast>,
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    private val logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1697014037, changed, -1, "com.ixmevo.ui.main.home.composeV2.MixedGrid.<anonymous>.<anonymous>.<anonymous> (PodcastCarouselLayout.kt:260)")
        }
        // Two fixed rows in 168 dp with 4 dp between them give each row (168 - 4) / 2 = 82 dp.
        val rows = GridCells.Fixed(2)
        val modifier = Modifier.width(180.dp).height(168.dp)
        val arrangement = Arrangement
        // Columns spread evenly across 180 dp, rows sit 4 dp apart, and user scrolling is turned
        // off.
        LazyHorizontalGrid(rows, modifier, null, null, false, arrangement.SpaceEvenly, arrangement.spacedBy(4.dp), null, false, MixedGridHorizontalGridContent(miniGridItems, goToPodcast, logImpression), composer, 1769520, 412)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
