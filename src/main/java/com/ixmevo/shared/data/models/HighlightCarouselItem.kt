/*
 * One highlight carousel entry: its text and image, a podcast with its latest episode and follow
 * flag, and an episode with its saved flag, all nullable.
 */
package com.ixmevo.shared.data.models

data class HighlightCarouselItem(
    val type: String?,
    val title: String?,
    val headline: String?,
    val paragraph: String?,
    val imageUrl: String?,
    val podcast: PodcastV2?,
    val latestEpisode: EpisodeEntity?,
    val isPodcastFollowed: Boolean?,
    val episode: EpisodeEntity?,
    val isEpisodeSaved: Boolean?,
)
