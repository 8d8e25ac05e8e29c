/*
 * Renders a home-feed podcast section as an optional uppercase title above a rounded panel, whose
 * body is one of three layouts picked by the carousel's image size. The public entry point builds
 * two callbacks, one for opening a podcast and one for logging an impression. It passes them
 * through the internal layout down to every card, so the card code never touches navigation or
 * analytics directly. Large cards scroll sideways in a snapping grid with a fixed row count, small
 * cards fill a three-column grid of fixed size, and the mixed layout scrolls chunks made of one
 * large card and a two-by-two block. The preview functions at the end all copy one shared sample
 * carousel.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.analytics.facadeV2.values.Analytics
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.ui.compose.NonLazyVerticalGrid
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import org.koin.core.context.GlobalContext
import java.util.Locale

/**
 * A single placeholder podcast reused for every slot of the preview lists, so all preview cards
 * look the same.
 */
private val podcast =
    HomeFeedItemUi.Podcast(
        id = -1,
        title = "Nice podcast",
        destination = null,
        imageUrl = null,
        isPremium = null,
    )

/**
 * Base sample that each preview copies, overriding only podcasts, imageSize and numberOfRows.
 */
private val previewPodcastCarousel =
    HomeFeedSectionUi.PodcastCarouselV2(
        analyticsId = "",
        title = "Popular in Sweden",
        destination = null,
        podcasts = List(30) { podcast },
        imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed,
        numberOfRows = 2
    )

/**
 * When no navigator is passed, one is fetched from the Koin root scope. Because the remember keys
 * are constant nulls, that lookup runs on the first composition only and the same instance is
 * reused after that.
 */
@Composable
fun PodcastCarouselLayout(
    carousel: HomeFeedSectionUi.PodcastCarouselV2,
    analytics: HomeAnalytics,
    navigator: Navigator = GlobalContext.get().scopeRegistry.rootScope.let { rootScope ->
        remember(null, null) { rootScope.get<Navigator>() }
    }
) {
    // On a click, navigation runs before the event is logged. Both the event and the impression
    // report the position as indexOf in the full list, which goes by equality: an item equal to an
    // earlier one reports the earlier index, and an item not in the list reports -1.
    PodcastCarouselLayoutInternal(
        carousel = carousel,
        goToPodcast = { podcast ->
            navigator.navigateTo(
                destination = IxmevoDestinations.podcastDetails,
                backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
                args =
                    bundleOf(
                        "podcast_id" to podcast.id,
                    ),
            )
            analytics.homeScreenEvent(
                podcast.id.toString(),
                Analytics.contentKindPodcast,
                podcast.title,
                carousel.podcasts.indexOf(podcast),
                carousel.podcasts.size,
            )
        },
        logImpression = { podcast ->
            analytics.homeScreenImpression(
                podcast.id.toString(),
                Analytics.contentKindPodcast,
                podcast.title,
                carousel.podcasts.indexOf(podcast),
                carousel.podcasts.size,
            )
        }
    )
}

/**
 * Takes plain callbacks instead of a navigator and analytics, which lets the previews below render
 * it with no-op lambdas.
 */
@Composable
private fun PodcastCarouselLayoutInternal(
    carousel: HomeFeedSectionUi.PodcastCarouselV2,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title skips both the text and its 8dp spacer, so the panel starts right at the
        // top.
        carousel.title?.let {
            // Locale.ROOT keeps the uppercasing the same on every device locale; under a Turkish
            // locale, for example, an "i" would otherwise become a dotted capital.
            IxmevoText(
                text = it.uppercase(locale = Locale.ROOT),
                fontWeight = FontWeight(500),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                color = ixmevo_soft_white,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                letterSpacing = 0.14.sp,
                textAlign = TextAlign.Start
            )
            VerticalSpacer(8.dp)
        }
        // One shape instance drives the background, border and clip so the three curves line up
        // exactly.
        val cornerShape = RoundedCornerShape(40.dp)
        // The clip comes after the background and border in the chain, so it only trims the
        // children drawn inside the panel.
        Column(
            modifier = Modifier
                .background(ixmevo_cinder, shape = cornerShape)
                .border(width = 0.5.dp, color = ixmevo_licorice, shape = cornerShape)
                .clip(shape = cornerShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 24dp spacers above and below give the rows the same inset from the rounded edges
            // at the top and bottom.
            VerticalSpacer(24.dp)
            // Arguments are positional and in a different order for each branch: LargeCardsGrid
            // takes the row count first, while SmallCardsGrid takes it third.
            when (carousel.imageSize) {
                HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large ->
                    LargeCardsGrid(carousel.numberOfRows, carousel.podcasts, goToPodcast, logImpression)

                HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Small ->
                    SmallCardsGrid(carousel.podcasts, goToPodcast, carousel.numberOfRows, logImpression)

                HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed ->
                    MixedGrid(carousel.podcasts, goToPodcast, logImpression)
            }

            VerticalSpacer(24.dp)
        }
    }
}

@Composable
private fun LargeCardsGrid(
    rowCount: Int,
    podcasts: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit
) {
    // The row height matches the 168dp large card size used by PodcastCard.
    val size = 168.dp
    // A gap between rows only exists when there is more than one row.
    val rowSpacing = if (rowCount > 1) 8.dp else 0.dp
    val state = rememberLazyGridState()
    // Snapping to SnapPosition.Start makes a fling come to rest with a column aligned to the
    // leading edge.
    val fling = rememberSnapFlingBehavior(
        snapLayoutInfoProvider = SnapLayoutInfoProvider(state, SnapPosition.Start)
    )
    // The grid height is cards plus gaps. With 2 rows it is 168*2 + 8*1 = 344dp; with 1 row it is
    // 168 + 0 = 168dp.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rowCount),
        modifier = Modifier
            .fillMaxWidth()
            .height(size * rowCount + rowSpacing * (rowCount - 1)),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(rowSpacing),
        flingBehavior = fling
    ) {
        // A horizontal grid fills each column top to bottom before moving right, so with two rows
        // podcasts 0 and 1 share the first column.
        items(podcasts) { podcast ->
            PodcastCard(
                podcast = podcast,
                size = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large,
                goToPodcast = goToPodcast,
                logImpression = logImpression
            )
        }
    }
}

@Composable
private fun SmallCardsGrid(
    podcasts: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    numberOfRows: Int,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit
) {
    // Three columns, so the item count follows the row count.
    val itemCount = when (numberOfRows) {
        // Any value other than 2 or 3, including 1, falls back to a single row of three. Podcasts
        // beyond the count are never shown.
        2 -> 6
        3 -> 9
        else -> 3
    }
    // The slot count is fixed, so a short list leaves trailing slots empty instead of shrinking
    // the grid.
    NonLazyVerticalGrid(
        columns = 3,
        itemsCount = itemCount,
    ) { index ->
        val podcast = podcasts.getOrNull(index)
        // Every slot is wrapped, but an empty slot's impression does nothing because podcast is
        // null there.
        ImpressionAnalyticsItem(
            onImpression = { podcast?.let(logImpression) }
        ) {
            if (podcast != null) {
                // Small cards draw the image directly at a 10dp radius, without the fixed size
                // that PodcastCard applies.
                PodcastCardImage(
                    cornerShape = 10.dp,
                    podcast = podcast,
                    goToPodcast = goToPodcast
                )
            }
        }
    }
}

/**
 * Renders the podcasts in chunks of five: one large card followed by a block
 * of the remaining four small cards, shown only when all four are present.
 */
@Composable
private fun MixedGrid(
    podcasts: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit
) {
    // The list and snap state mirror LargeCardsGrid, but here each lazy item is a whole card or a
    // whole block.
    val state = rememberLazyListState()
    val fling = rememberSnapFlingBehavior(
        snapLayoutInfoProvider = SnapLayoutInfoProvider(state, SnapPosition.Start)
    )
    LazyRow(
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = fling
    ) {
        // Each chunk of five adds up to two lazy items. For example, 7 podcasts give chunks of 5
        // and 2: the first chunk shows a large card and a block of four, while the second shows
        // only its large card and leaves the other podcast unshown.
        for (row in podcasts.chunked(5)) {
            item {
                PodcastCard(
                    podcast = row.first(),
                    size = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large,
                    padding = 8.dp,
                    goToPodcast = goToPodcast,
                    logImpression = logImpression
                )
            }

            val smallCards = row.drop(1).take(4)
            // A partial block is skipped rather than shown with gaps, so a chunk with fewer than
            // five podcasts contributes only its large card.
            if (smallCards.size == 4) {
                item {
                    // Two columns over four items form a two-by-two block laid beside the large
                    // card.
                    NonLazyVerticalGrid(
                        columns = 2,
                        itemsCount = smallCards.size,
                    ) { index ->
                        PodcastCard(
                            podcast = smallCards[index],
                            size = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed,
                            padding = 4.dp,
                            goToPodcast = goToPodcast,
                            logImpression = logImpression
                        )
                    }
                }
            }
        }
    }
}

/**
 * Displays a single podcast card and logs its impression.
 */
@Composable
internal fun PodcastCard(
    podcast: HomeFeedItemUi.Podcast,
    size: HomeFeedSectionUi.PodcastCarouselV2.ImageSize?,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit,
    padding: Dp = 0.dp,
    modifier: Modifier = Modifier
) {

    // A null size leaves the card without a fixed size, so it takes whatever size its content and
    // the caller's modifier give it.
    val podcastSize: Dp? = when (size) {
        HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large -> 168.dp
        HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Small -> 104.dp
        HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed -> 80.dp
        null -> null
    }
    // Small and null share the 10dp radius, and that value is also passed on to the image so its
    // corners match the card.
    val cornerRadius = when (size) {
        HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large -> 16.dp
        HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed -> 8.dp
        else -> 10.dp
    }
    val sizeModifier = if (podcastSize != null) {
        Modifier.size(podcastSize)
    } else {
        Modifier
    }
    val shape = RoundedCornerShape(cornerRadius)
    // Each card logs its own impression, so MixedGrid and LargeCardsGrid report every card they
    // render, including the ones inside blocks.
    ImpressionAnalyticsItem(
        onImpression = { logImpression(podcast) }
    ) {
        // The caller's modifier goes first, then the fixed size, then the padding, so the padding
        // sits inside the fixed size instead of adding to it.
        Box(
            modifier = modifier.then(
                Modifier
                    .then(sizeModifier)
                    .padding(padding)
            ),
            contentAlignment = Alignment.Center,
        ) {
            Card(
                modifier = Modifier.then(sizeModifier),
                shape = shape
            ) {
                PodcastCardImage(
                    cornerShape = cornerRadius,
                    podcast = podcast,
                    goToPodcast = goToPodcast
                )
            }
        }

    }

}

@Preview
@Composable
fun PreviewLargeOneRowScrollable() {
    // Eight large cards in one row are wider than the screen, which exercises the snapping scroll.
    PodcastCarouselLayoutInternal(
        carousel = previewPodcastCarousel.copy(
            podcasts = List(8) { podcast },
            imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large,
            numberOfRows = 1,
        ),
        goToPodcast = {},
        logImpression = {}
    )
}

@Preview
@Composable
fun PreviewLargeTwoRowsScrollable() {
    // The same eight podcasts in two rows fill four columns.
    PodcastCarouselLayoutInternal(
        carousel = previewPodcastCarousel.copy(
            podcasts = List(8) { podcast },
            imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large,
            numberOfRows = 2,
        ),
        goToPodcast = {},
        logImpression = {}
    )
}

@Preview
@Composable
fun PreviewSmallTwoRows() {
    // Six podcasts exactly fill the two-row, three-column grid.
    PodcastCarouselLayoutInternal(
        carousel = previewPodcastCarousel.copy(
            podcasts = List(6) { podcast },
            imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Small,
            numberOfRows = 2,
        ),
        goToPodcast = {},
        logImpression = {}
    )
}

@Preview
@Composable
fun PreviewSmallThreeRows() {
    // Nine podcasts exactly fill the three-row grid.
    PodcastCarouselLayoutInternal(
        carousel = previewPodcastCarousel.copy(
            podcasts = List(9) { podcast },
            imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Small,
            numberOfRows = 3,
        ),
        goToPodcast = {},
        logImpression = {}
    )
}

/**
 * Previews the mixed layout: every chunk of five podcasts shows one large
 * card followed by a block of four small cards.
 */
@Preview
@Composable
fun PreviewMixedGrid() {
    // Thirty podcasts divide into six full chunks, so every chunk shows its block of four.
    PodcastCarouselLayoutInternal(
        carousel = previewPodcastCarousel.copy(
            podcasts = List(30) { podcast },
            imageSize = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Mixed,
            numberOfRows = 2,
        ),
        goToPodcast = {},
        logImpression = {}
    )
}
