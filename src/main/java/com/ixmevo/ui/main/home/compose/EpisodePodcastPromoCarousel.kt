/*
 * Renders horizontally scrolling home-feed rows of promoted podcasts or episodes, each card
 * showing cover art with optional rank and premium badges. Both carousel functions pass each item,
 * its index and the full list size into the shared card. They differ only in the event name,
 * whether the card counts as an episode, and whether rank badges may appear. Tapping a card logs
 * analytics, pulls a numeric id out of the destination string and, only when one is found, logs a
 * home-screen event and calls navigate.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.ixmevo.R
import com.ixmevo.events.Analytics
import com.ixmevo.ui.main.home.model.HomeFeedSectionUi
import com.ixmevo.ui.theme.MainHeader
import com.ixmevo.ui.theme.ixmevo_gray_alpha_20
import com.ixmevo.ui.theme.ixmevo_soft_white
import com.ixmevo.shared.feature.home.idInDestination

/**
 * A null podcast list still shows the header, just with no cards. The key joins the item hash with
 * its index, so equal items at different positions still get distinct keys. The leading spacer
 * sits inside the first item only, giving a 16dp start inset that lines up with the header
 * padding.
 */
@Composable
fun PodcastPromoCarousel(item: HomeFeedSectionUi.PodcastPromoCarousel, helper: Analytics.Helper, navigate: (id: Long, isEpisode: Boolean, origin: String) -> Unit) {
    Column {
        MainHeader(
            text = item.title.orEmpty(),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = ixmevo_soft_white
        )

        LazyRow {
            itemsIndexed(
                items = item.promotedPodcasts ?: emptyList(),
                key = { index, podcastItem -> "${podcastItem.hashCode()}, index: $index" }) { index, podcastItem ->

                if (index == 0) Spacer(Modifier.width(16.dp))

                // Only this carousel forwards the section's toplist flag, so rank badges can
                // appear here alone. The count is the whole list size, so with 12 podcasts every
                // card reports 12.
                PromoCarouselCard(
                    destination = podcastItem.destination,
                    imageUrl = podcastItem.imageUrl,
                    isTopList = item.isToplist,
                    isPremium = podcastItem.isPremium == true,
                    position = index,
                    helper = helper,
                    count = item.promotedPodcasts?.size ?: 0,
                    analyticsEvent = "PodcastPromoCarousel",
                    isEpisode = false,
                    navigate = navigate,
                    contentDescription = "PodcastCarouselCard(index = $index)",
                )
            }
        }
    }
}

/**
 * Mirrors the podcast carousel but always passes isTopList = false, so episode cards never get
 * rank badges; isEpisode = true makes taps report an episode id.
 */
@Composable
fun EpisodePromoCarousel(item: HomeFeedSectionUi.EpisodePromoCarousel, helper: Analytics.Helper, navigate: (id: Long, isEpisode: Boolean, origin: String) -> Unit) {
    Column {
        MainHeader(
            text = item.title.orEmpty(),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = ixmevo_soft_white
        )

        LazyRow {
            itemsIndexed(
                items = item.promotedEpisodes ?: emptyList(),
                key = { index, episode -> "${episode.hashCode()}, index: $index" }) { index, episode ->

                if (index == 0) Spacer(Modifier.width(16.dp))

                PromoCarouselCard(
                    destination = episode.destination,
                    imageUrl = episode.imageUrl,
                    isTopList = false,
                    isPremium = episode.isPremium == true,
                    position = index,
                    helper = helper,
                    count = item.promotedEpisodes?.size ?: 0,
                    analyticsEvent = "EpisodePromoCarousel",
                    isEpisode = true,
                    navigate = navigate,
                    contentDescription = "EpisodeCarouselCard(index = $index)",
                )
            }
        }
    }
}

/**
 * Builds one fixed-size tappable card. The tap handler and the badge choice both depend on the
 * position and count that the caller passes in.
 */
@Composable
fun PromoCarouselCard(
    destination: String?,
    imageUrl: String?,
    isTopList: Boolean?,
    isPremium: Boolean,
    position: Int,
    helper: Analytics.Helper,
    count: Int,
    analyticsEvent: String,
    isEpisode: Boolean,
    navigate: (id: Long, isEpisode: Boolean, origin: String) -> Unit,
    contentDescription: String,
) {
    // The end padding comes before the border, so it falls outside the outline and spaces cards
    // apart. The border and the clip share the same 8dp shape, so the outline follows the rounded
    // corners the clip cuts.
    Box(
        modifier = Modifier
            .padding(end = 16.dp, top = 8.dp)
            .width(144.dp)
            .height(203.dp)
            .border(
                0.5.dp,
                ixmevo_gray_alpha_20,
                RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // Both tracking calls run on every tap, even when the destination is null or holds
                // no id and no navigation follows.
                helper.trackEvent(analyticsEvent)
                helper.analytics.logCarouselItemTapped(analyticsEvent, position, count)
                destination?.let { destination ->
                    // Without a number in the destination there is no navigation
                    val id = idInDestination(destination) ?: return@let
                    // Exactly one of episodeId and podcastId is set, chosen by isEpisode. The
                    // other is passed as null.
                    helper.trackHomeScreenEvent(
                        type = analyticsEvent,
                        episodeId = if (isEpisode) id else null,
                        podcastId = if (!isEpisode) id else null,
                        itemIndex = position,
                        itemCount = count,
                    )
                    // The event name doubles as the navigation origin, so the destination can tell
                    // which carousel the tap came from.
                    navigate(id, isEpisode, analyticsEvent)
                }
            }
            .semantics { this.contentDescription = contentDescription }
    ) {
        // The placeholder shows until the image loads. FillHeight scales the image to the card
        // height, and any extra width is cut off by the card's clip.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.loading_state),
            contentScale = ContentScale.FillHeight
        )

        // A null toplist flag counts as false. Positions 0 to 8 map to badges one to nine, and
        // every later position shares the ten badge; position 14, for example, shows ten.
        if (isTopList == true) {
            Image(
                imageVector = ImageVector.vectorResource(
                    when (position) {
                        0 -> R.drawable.ic_top_list_one
                        1 -> R.drawable.ic_top_list_two
                        2 -> R.drawable.ic_top_list_three
                        3 -> R.drawable.ic_top_list_four
                        4 -> R.drawable.ic_top_list_five
                        5 -> R.drawable.ic_top_list_six
                        6 -> R.drawable.ic_top_list_seven
                        7 -> R.drawable.ic_top_list_eight
                        8 -> R.drawable.ic_top_list_nine
                        else -> R.drawable.ic_top_list_ten
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(3.dp),
            )
        }

        // Declared after the image, so the Box draws the premium tag on top of the cover, inset
        // 8dp from the bottom-end corner.
        if (isPremium) {
            val modifier = Modifier
                .padding(end = 8.dp, bottom = 8.dp)
                .align(Alignment.BottomEnd)

            PremiumTag(modifier)
        }
    }
}
