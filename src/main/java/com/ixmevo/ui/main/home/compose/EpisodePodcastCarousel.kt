/*
 * Renders home-feed horizontal carousels of podcasts and episodes, each a header above a
 * scrollable row of image-and-title cards. Both public composables follow the same path: a null
 * list renders nothing, otherwise one lazy list state feeds both swipe-depth analytics and the
 * row, and each card is wrapped in impression tracking that reports its position. Every card goes
 * through CarouselCard, whose shared click handler logs the tap, reads a numeric id out of the
 * destination string and, only when one is found, logs a home-screen event and calls navigate. The
 * isEpisode flag decides whether that id is reported and routed as an episode or a podcast.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_gray_alpha_20
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.shared.utils.ScrollAnalytics
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.main.home.composeV2.ExploreHeaderText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import com.ixmevo.shared.feature.home.idInDestination

/**
 * Podcast variant of the carousel: clicks are routed with isEpisode false and impressions carry
 * podcast id and name.
 */
@Composable
fun PodcastCarousel(
    item: HomeFeedSectionUi.PodcastCarousel,
    helper: Analytics.Helper,
    navigate: (channelId: Long, isEpisode: Boolean, analyticsEvent: String) -> Unit
) {
    // The same state object is handed to ScrollAnalytics and to the LazyRow, so reported swipe
    // depth follows the row's real scroll position.
    val listState = rememberLazyListState()
    val maybePodcasts = item.podcasts

    // When podcasts is null nothing is emitted, not even the header; an empty list still shows the
    // header above an empty row.
    maybePodcasts?.let { podcasts ->
        listState.ScrollAnalytics(
            componentSize = podcasts.size,
            onScrollAnalytics = { swipePos ->
                helper.trackHomeComponentSwipe(
                    swipeDepth = swipePos,
                    componentType = item.analyticsId
                )
            }
        )

        Column {
            ExploreHeaderText(
                header = item.title.toString(),
                modifier = Modifier.padding(top = 0.dp, start = 16.dp, end = 16.dp, bottom = 0.dp)
            )

            LazyRow(state = listState) {
                // Sizes and indexes sent to analytics all come from this list, so count and index
                // stay consistent within one card.
                val carouselData = item.podcasts.orEmpty()
                // Lazy keys must be unique, so the index is appended to the hash: an equal item at
                // positions 2 and 5 gets "h, index: 2" and "h, index: 5".
                itemsIndexed(
                    items = carouselData,
                    key = { index, item -> "${item.hashCode()}, index: $index" }
                ) { iterIndex, podcast ->
                    if (iterIndex == 0) {
                        // Only the first card gets this 16dp lead-in; spacing between cards and
                        // after the last one comes from the card's own 16dp end padding.
                        Spacer(Modifier.width(16.dp))
                    }
                    // Reports the card's place in the row, e.g. the third of five cards logs
                    // itemIndex 2 with itemsCount 5.
                    ImpressionAnalyticsItem(
                        onImpression = {
                            helper.trackHomeComponentImpression(
                                componentType = item.analyticsId,
                                itemsCount = carouselData.size,
                                itemIndex = iterIndex,
                                podcastId = podcast.id,
                                podcastName = podcast.title,
                            )
                        }
                    ) {
                        CarouselCard(
                            title = podcast.title,
                            imageUrl = podcast.imageUrl,
                            destination = podcast.destination,
                            helper = helper,
                            count = carouselData.size,
                            index = iterIndex,
                            isEpisode = false,
                            analyticsEvent = item.analyticsId,
                            navigate = navigate,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Episode counterpart of PodcastCarousel with the same layout and scroll tracking; impressions
 * carry episode fields and clicks route with isEpisode true.
 */
@Composable
fun EpisodesCarousel(
    item: HomeFeedSectionUi.EpisodeCarousel,
    helper: Analytics.Helper,
    navigate: (channelId: Long, isEpisode: Boolean, analyticsEvent: String) -> Unit
) {
    val listState = rememberLazyListState()
    val maybeEpisodes = item.episodes
    // A null episode list skips the whole section, header included.
    maybeEpisodes?.let { episodes ->
        listState.ScrollAnalytics(
            componentSize = episodes.size,
            onScrollAnalytics = { swipePos ->
                helper.trackHomeComponentSwipe(
                    swipeDepth = swipePos,
                    componentType = item.analyticsId
                )
            }
        )

        Column {
            ExploreHeaderText(
                header = item.title.toString(),
                modifier = Modifier.padding(top = 0.dp, start = 16.dp, end = 16.dp, bottom = 0.dp)
            )

            LazyRow(state = listState) {
                val carouselData = item.episodes.orEmpty()
                itemsIndexed(
                    items = carouselData,
                    key = { index, item -> "${item.hashCode()}, index: $index" }
                ) { iterIndex, episode ->
                    if (iterIndex == 0) {
                        Spacer(Modifier.width(16.dp))
                    }
                    // Same impression reporting as the podcast row, but with episodeId and
                    // episodeName in place of the podcast fields.
                    ImpressionAnalyticsItem(
                        onImpression = {
                            helper.trackHomeComponentImpression(
                                componentType = item.analyticsId,
                                itemsCount = carouselData.size,
                                itemIndex = iterIndex,
                                episodeId = episode.id,
                                episodeName = episode.title
                            )
                        }
                    ) {
                        CarouselCard(
                            title = episode.title,
                            imageUrl = episode.imageUrl,
                            destination = episode.destination,
                            helper = helper,
                            count = carouselData.size,
                            index = iterIndex,
                            isEpisode = true,
                            analyticsEvent = item.analyticsId,
                            navigate = navigate,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one 144dp square image with a one-line title beneath it; the image and the title trigger
 * the same remembered click handler.
 */
@Composable
private fun CarouselCard(
    title: String?,
    imageUrl: String?,
    destination: String?,
    helper: Analytics.Helper,
    count: Int,
    index: Int,
    analyticsEvent: String,
    isEpisode: Boolean,
    navigate: (channelId: Long, isEpisode: Boolean, analyticsEvent: String) -> Unit
) {
    // The lambda is rebuilt whenever any of the card's parameters change, so it always uses the
    // current values.
    val onClick: () -> Unit = remember(title, destination, helper, count, index, analyticsEvent, isEpisode, navigate) {
        {
            // These two logs fire on every tap, before the destination is checked, so a tap is
            // recorded even when no navigation follows.
            helper.trackEvent(analyticsEvent)
            helper.analytics.logCarouselItemTapped(
                carouselType = analyticsEvent,
                index = index,
                count = count
            )
            // With a null destination the tap ends after the two logs above.
            destination?.let { destination ->
                // Without a number in the destination there is no navigation
                val id = idInDestination(destination) ?: return@let
                // The id goes to exactly one of the two id slots: for an episode with id 42 this
                // sends episodeId 42, podcastId null and podcastName null; for a podcast the id
                // and title fill the podcast fields instead.
                helper.trackHomeScreenEvent(
                    episodeId = if (isEpisode) id else null,
                    podcastId = if (!isEpisode) id else null,
                    podcastName = if (!isEpisode) title else null,
                    itemIndex = index,
                    itemCount = count
                )
                // Navigation happens only after all analytics calls, and receives the carousel's
                // analyticsId so the destination screen can attribute the visit.
                navigate(id, isEpisode, analyticsEvent)
            }
        }
    }

    // The end padding separates neighbouring cards; the top padding keeps the images off the
    // header.
    Column(modifier = Modifier.padding(top = 8.dp, end = 16.dp)) {
        // The placeholder drawable is shown until the image loads; FillBounds stretches the
        // picture to the 144dp square rather than cropping it. Clipping after the border keeps the
        // rounded corners on the image itself.
        AsyncImage(
            placeholder = painterResource(R.drawable.loading_state),
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(144.dp)
                .border(0.5.dp, ixmevo_gray_alpha_20, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick() }
                .accessibilityId(
                    ContentDescription(
                        accessibilityIdString = title.orEmpty(),
                        automationTestsLocator = Locators.carouselCard(index)
                    )
                ),
            contentScale = ContentScale.FillBounds,
        )
        // Kept to one ellipsized line and matched to the image's 144dp width so long titles don't
        // widen the card; it responds to taps without a ripple, unlike the image.
        Text(
            text = title.orEmpty(),
            style = TextStyle(
                color = ixmevo_soft_white,
                fontSize = 12.sp,
                fontFamily = fonts,
                textAlign = TextAlign.Left,
                letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                lineHeight = 15.6.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 4.dp)
                .width(144.dp)
                .clickableNoRipple { onClick() }
        )
    }
}
