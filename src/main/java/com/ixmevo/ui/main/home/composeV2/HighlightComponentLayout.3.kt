package com.ixmevo.ui.main.home.composeV2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.utils.ImpressionAnalyticsItem

// Horizontal pager of highlight covers whose size and corner radius animate with the card state.
@Composable
private fun PagerCarousel(
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
    pagerState: PagerState,
    isCardExpanded: Boolean,
    onCoverClick: Modifier,
    trackImpression: (HomeFeedItemUi.HighlightCarouselItem) -> Unit
) {
    // The cover shrinks when the card is expanded: 104dp expanded, 240dp collapsed.
    val animatableImageSize by animateDpAsState(
        targetValue = if (isCardExpanded) 104.dp else 240.dp,
        label = "Animatable image size"
    )
    // The corner radius follows the same expanded state, going from 24dp collapsed to 10dp
    // expanded.
    val animatableCorner by animateDpAsState(
        targetValue = if (isCardExpanded) 10.dp else 24.dp,
        label = "Animatable corner radius"
    )


    // The index is part of the key so every page gets a distinct key, even when items share the
    // same type and episode id.
    HorizontalPager(
        state = pagerState,
        key = { index ->
            val item = items.getOrNull(index)
            "${item?.type}: ${item?.episode?.id}, index: $index"
        }
    ) { currentPage ->
        // Pages wrap around the item list
        val pageData = items.getOrNull(currentPage % items.size)
        val imageUrl = pageData?.imageUrl ?: ""

        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // An impression is tracked only when the page resolves to an item.
            ImpressionAnalyticsItem({ pageData?.let { trackImpression(it) } }) {
                CoverArtView(
                    fullUrl = imageUrl,
                    contentDescription = null,
                    width = animatableImageSize,
                    cornerRadius = animatableCorner,
                    progress = 0,
                    modifier = onCoverClick
                )
            }
        }
    }
}
