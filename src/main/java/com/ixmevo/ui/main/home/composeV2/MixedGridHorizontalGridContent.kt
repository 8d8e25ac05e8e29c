package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class MixedGridHorizontalGridContent(
    private val miniGridItems: List<HomeFeedItemUi.Podcast>,
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    private val logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        val list = miniGridItems
        // Every mini-grid item gets a null content type.
        val contentType = MixedGridItemsContentType(MixedGridItemsDefaultKey, list)

        // With a null key and span, items are keyed by position and fill one cell each.
        scope.items(
            list.size,
            null,
            null,
            contentType,
            composableLambdaInstance(699646206, true, MixedGridItemContent(list, goToPodcast, logImpression)) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
    }
}
