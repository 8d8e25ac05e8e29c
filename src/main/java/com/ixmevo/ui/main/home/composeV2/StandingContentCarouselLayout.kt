/*
 * Converts home feed episodes and podcasts into StandingContentItem values and shows them as a
 * horizontally scrolling row of cover cards inside a rounded panel, with an optional uppercase
 * header above it. One LazyListState is shared by the LazyRow and the snap provider, so a fling
 * settles with an item's leading edge at the start of the row. Each card is wrapped for impression
 * tracking and reports clicks together with the full list it came from. When showNumbers is set,
 * each card also gets a badge with its one-based position. Two previews render the same six
 * podcast entries, with and without badges.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.analytics.facadeV2.homeAnalytics
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.shared.utils.clickable
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.main.home.composeV2.analytics.trackImpression

/**
 * Copies id and imageUrl and stores the feed title as name, keeping the list's order and size; an
 * empty list maps to an empty list.
 */
fun List<HomeFeedItemUi.Episode>.toStandingContentEpisodes() =
    map { episode ->
        StandingContentItem.Episode(
            id = episode.id,
            imageUrl = episode.imageUrl,
            name = episode.title
        )
    }

/**
 * Same mapping as for episodes, producing StandingContentItem.Podcast entries.
 */
fun List<HomeFeedItemUi.Podcast>.toStandingContentPodcasts() =
    map { podcast ->
        StandingContentItem.Podcast(
            id = podcast.id,
            imageUrl = podcast.imageUrl,
            name = podcast.title
        )
    }


/**
 * Callers get both the clicked item and the whole items list in onItemClicked, and the same pair
 * is passed to trackImpression, so handlers can work out the item's position themselves.
 */
@Composable
fun StandingContentCarouselLayout(
    header: String?,
    items: List<StandingContentItem>,
    onItemClicked: (
        item: StandingContentItem,
        items: List<StandingContentItem>
    ) -> Unit,
    showNumbers: Boolean,
    analytics: HomeAnalytics,
) {
    // This state instance must be the one handed to both LazyRow and SnapLayoutInfoProvider,
    // because the snap provider reads the row's layout from it to pick where a fling stops.
    val lazyListState = rememberLazyListState()
    // SnapPosition.Start makes the settled item align its start with the start of the row rather
    // than centring it.
    val snapFlingBehavior =
        rememberSnapFlingBehavior(
            SnapLayoutInfoProvider(
                lazyListState = lazyListState,
                snapPosition = SnapPosition.Start
            )
        )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null header omits the text entirely, but the 8dp spacer below is still drawn, so the
        // panel keeps the same gap from whatever sits above it.
        if (header != null) {
            IxmevoText(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = header.uppercase(),
                fontWeight = FontWeight(500),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                color = ixmevo_soft_white,
                letterSpacing = 0.14.sp,
                textAlign = TextAlign.Start
            )
        }
        VerticalSpacer(height = 8.dp)
        // Background, border and clip all use the same 40dp corner shape so the fill, the outline
        // and the scrolling cards are all cut to one rounded outline.
        Column(
            modifier = Modifier
                .background(
                    color = ixmevo_cinder,
                    shape = RoundedCornerShape(size = 40.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = ixmevo_licorice,
                    shape = RoundedCornerShape(size = 40.dp)
                )
                .clip(shape = RoundedCornerShape(40.dp))
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(height = 24.dp)
            // Items are added one at a time without keys, so the row identifies entries by
            // position and duplicate ids cause no clash.
            LazyRow(
                state = lazyListState,
                flingBehavior = snapFlingBehavior
            ) {
                // Every list entry becomes one lazy item that holds the card and its trailing
                // spacers, so the gaps scroll with the card. Widths: the first item is 6 + 154 + 2
                // = 162dp, middle items 156dp and the last 168dp. With a single item, index 0 is
                // also lastIndex, so it gets both the 6dp and 12dp spacers, for 174dp.
                items.forEachIndexed { index, item ->
                    this@LazyRow.item {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // add start padding to first item
                            if (index == 0) {
                                // Only the first item carries this leading gap, so the row starts
                                // 6dp in from the panel's edge without padding the LazyRow itself.
                                HorizontalSpacer(
                                    width = 6.dp
                                )
                            }
                            // The click lambda's item parameter shadows the outer item; it is the
                            // value StandingContentCarouselItem passes back, which is the same
                            // entry, and the outer items list is attached before calling the
                            // caller's handler.
                            ImpressionAnalyticsItem(
                                onImpression = {
                                    analytics.trackImpression(item, items)
                                },
                                content = {
                                    StandingContentCarouselItem(
                                        item = item,
                                        index = index,
                                        onItemClicked = { item ->
                                            onItemClicked(
                                                item,
                                                items
                                            )
                                        },
                                        showNumbers = showNumbers
                                    )
                                },
                            )
                        }
                        // add padding between items
                        HorizontalSpacer(width = 2.dp)
                        // add end padding to last item
                        if (index == items.lastIndex) {
                            // Trailing space after the last card, added on top of its 2dp spacer,
                            // so the final card can scroll clear of the rounded right edge.
                            HorizontalSpacer(width = 12.dp)
                        }
                    }
                }
            }
            // Bottom gap is 12dp against 24dp at the top; the card box already reserves 12dp below
            // each image for the badge.
            VerticalSpacer(height = 12.dp)
        }
    }
}

/**
 * The box is larger than the image by 10dp in width and 12dp in height, and the image is pinned to
 * the top end. That leaves a strip on the left and bottom where the badge, aligned bottom start,
 * overlaps the cover's corner. A null imageUrl is turned into an empty string before loading. Only
 * the image is made clickable.
 */
@Composable
private fun StandingContentCarouselItem(
    item: StandingContentItem,
    index: Int,
    onItemClicked: (item: StandingContentItem) -> Unit,
    showNumbers: Boolean
) {
    // Box size 154 x 214dp versus the 144 x 202dp image; changing the image size without these
    // offsets would shift where the badge overlaps.
    Box(
        modifier = Modifier
            .width(
                width = 144.dp + 10.dp
            )
            .height(
                height = 202.dp + 12.dp
            ),
        content = {
            IxmevoAsyncImage(
                imageUrl = item.imageUrl.orEmpty(),
                modifier = Modifier
                    .size(
                        width = 144.dp,
                        height = 202.dp
                    )
                    .align(alignment = Alignment.TopEnd)
                    .clip(
                        shape = RoundedCornerShape(
                            size = 16.dp
                        )
                    )
                    .border(
                        width = 0.5.dp,
                        color = Color(0x1AFFFFFF),
                        shape = RoundedCornerShape(size = 16.dp)
                    )
                    .clickable { onItemClicked(item) },
                )
            if (showNumbers) {
                // Drawn after the image inside the same Box, so the badge sits on top of the
                // cover.
                BadgeWithNumber(index = index)
            }
        }
    )
}

/**
 * The BoxScope receiver is what lets the badge call align against the card's Box. The label is
 * index + 1, so the first card reads 1. Padding comes before background in the modifier chain, so
 * the dark fill starts 4dp in from the card's left edge.
 */
@Composable
private fun BoxScope.BadgeWithNumber(index: Int) {
    Box(
        modifier = Modifier
            .align(alignment = Alignment.BottomStart)
            .padding(start = 4.dp)
            .background(ixmevo_black, RoundedCornerShape(8.dp))
            .size(width = 36.dp, height = 40.dp)
            .border(
                width = 0.5.dp,
                color = ixmevo_licorice,
                shape = RoundedCornerShape(size = 8.dp)
            ),
        content = {
            IxmevoText(
                modifier = Modifier.align(alignment = Alignment.Center),
                text = "${index + 1}",
                fontWeight = FontWeight(500),
                fontSize = 23.sp,
                lineHeight = 34.sp,
                color = ixmevo_cyan,
                fontFamily = fontsGarnett,
                letterSpacing = 0.24.sp,
                textAlign = TextAlign.Center,
            )
        }
    )
}

@Preview
@Composable
private fun PreviewPodcastsWithNumbers() {
    // Six identical podcast entries all with id 0L and an empty name; because the row is unkeyed,
    // the repeated ids render without conflict.
    val trendingMockItems = listOf(
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
    )
    // Analytics uses an empty name and feed id, with index 1 and size 1, so impression callbacks
    // have something to call in the preview.
    val analytics = homeAnalytics(
        name = "",
        index = 1,
        size = 1,
        feedId = ""
    )
    StandingContentCarouselLayout(
        header = "Trending",
        items = trendingMockItems,
        onItemClicked = {_, _ ->},
        showNumbers = true,
        analytics = analytics
    )
}

@Preview
@Composable
private fun PreviewPodcastsNoNumbers() {
    // Same six entries as the numbered preview, so the two previews differ only in showNumbers.
    val trendingMockItems = listOf(
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
        StandingContentItem.Podcast(
            id = 0L,
            "https://design.example/preview-cover",
            "",
        ),
    )
    // Same values as the other preview, with feedId passed positionally as the fourth argument.
    val analytics = homeAnalytics(
        name = "",
        index = 1,
        size = 1,
        ""
    )
    StandingContentCarouselLayout(
        header = "Trending",
        items = trendingMockItems,
        onItemClicked = {_, _ ->},
        showNumbers = false,
        analytics = analytics
    )
}
