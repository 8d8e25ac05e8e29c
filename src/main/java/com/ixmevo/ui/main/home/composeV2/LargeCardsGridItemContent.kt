package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composable

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi

/**
 * The grid cell at [index]; every item must be a Podcast, or this cast throws. Uses the Large image size.
 */
@Composable
fun LargeCardsGridItemContent(
    items: List<Any?>,
    index: Int,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) {
    val podcast = items[index] as HomeFeedItemUi.Podcast
    PodcastCard(podcast, HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large, goToPodcast, logImpression)
}
