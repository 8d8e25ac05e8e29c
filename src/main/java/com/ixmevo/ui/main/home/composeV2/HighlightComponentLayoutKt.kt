package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.Composable
import com.ixmevo.shared.analytics.facadeV2.homeAnalytics
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi

private val previewEpisodeCard
      = HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight(
   episodeId = "ep1",
   title = "Building your first model from scratch",
   podcastTitle = "The Example Show",
   durationSeconds = 3700,
   publishedAt = "2023-10-01",
   cover = "https://picsum.photos/seed/ep1/400/400",
   isListened = false,
   listenedPercent = 0.0,
  )
@Composable
private fun PreviewEpisode() {
 // Arguments are positional, so adding or reordering a parameter of HighlightComponentLayout means
 // updating all three previews in the same way. Every callback here does nothing, and the
 // download-state map starts empty.
 HighlightComponentLayout(
  listOf(previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  {},
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}

private val previewPodcastCard
      = HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight(
   podcastId = "pod1",
   title = "The Example Show",
   latestEpisodeTitle = "Building your first model from scratch",
   latestEpisodeId = "ke1",
   cover = "https://picsum.photos/seed/ep1/400/400",
   isFollowed = false
  )
@Composable
private fun PreviewPodcast() {
 HighlightComponentLayout(
  listOf(previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  {},
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}

@Composable
private fun PreviewStandalone() {
 // Passes a single card, unlike the six-card previews, so the one-item case is also shown.
 HighlightComponentLayout(
  listOf(previewPodcastCard,),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  {},
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}
