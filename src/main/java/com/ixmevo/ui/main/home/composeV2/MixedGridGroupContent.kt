package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composable

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi

/**
 * Shows a group as a single large card built from its first podcast.
 */
@Composable
internal fun MixedGridGroupContent(
    group: List<HomeFeedItemUi.Podcast>,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) {
    // Later podcasts in the group are never shown; an empty group draws nothing.
    val podcast = group.firstOrNull() ?: return
    PodcastCard(podcast, HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large, goToPodcast, logImpression)
}
