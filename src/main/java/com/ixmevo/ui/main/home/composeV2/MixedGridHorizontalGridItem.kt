package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixmevo.shared.feature.home.HomeFeedItemUi

@Composable
internal fun MixedGridHorizontalGridItem(
    miniGridItems: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) {
    // Two fixed rows in 168 dp with 4 dp between them give each row (168 - 4) / 2 = 82 dp.
    // Columns spread evenly across 180 dp, rows sit 4 dp apart, and user scrolling is turned off.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        modifier = Modifier.width(180.dp).height(168.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        userScrollEnabled = false,
    ) {
        mixedGridHorizontalGridContent(miniGridItems, goToPodcast, logImpression)
    }
}
