package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.grid.LazyGridScope

import com.ixmevo.shared.feature.home.HomeFeedItemUi

/**
 * The cells of the mini grid, keyed by position, one cell each, all with a null content type.
 */
internal fun LazyGridScope.mixedGridHorizontalGridContent(
    miniGridItems: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) {
    items(
        miniGridItems.size,
        contentType = MixedGridItemsContentType(MixedGridItemsDefaultKey, miniGridItems),
    ) { index ->
        MixedGridItemContent(miniGridItems, index, goToPodcast, logImpression)
    }
}
