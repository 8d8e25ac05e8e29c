/*
 * Holds the fields of one home feed section in a single flat data class, where most fields are
 * nullable and only some are filled depending on the section's type string.
 */
package com.ixmevo.shared.data.models

/**
 * Only hideTitle, imageSize and numberOfRows are non-null, so every other field must be
 * null-checked before use; the generated equals, hashCode and copy cover these constructor fields
 * only.
 */
data class Content(
    val type: String?,
    val internalName: String?,
    val headline: String?,
    val title: String?,
    val hideTitle: Boolean,
    val subtitle: String?,
    val destination: String?,
    val categoryDestination: String?,
    val description: String?,
    val imageUrl: String?,
    val isToplist: Boolean?,
    val titleBoldSection: String?,
    val buttonText: String?,
    val disclaimer: String?,
    val heroCards: List<HomeFeedItem>?,
    val episodes: List<HomeFeedItem>?,
    val episodeLists: List<ListOfEpisodes>?,
    val promotedPodcasts: List<HomeFeedItem>?,
    val promotedEpisodes: List<HomeFeedItem>?,
    val podcasts: List<HomeFeedItem>?,
    val podcast: PodcastV2?,
    val items: List<HighlightCarouselItem>?,
    val paragraph: String?,
    val isPodcastFollowed: Boolean?,
    val latestEpisode: EpisodeEntity?,
    val isEpisodeSaved: Boolean?,
    val episode: EpisodeEntity?,
    val listOfEpisodes: List<EpisodeV2>?,
    val listOfPodcasts: List<PodcastV2>?,
    val cta: String?,
    val messageCards: List<MessageCard>?,
    val imageSize: String,
    val numberOfRows: Int,
    val episodesData: List<EpisodeEntity>?,
    val label: String?
) {
    /**
     * Not stored: each read passes the current type string to HomeFeedSectionType.fromString, and
     * being declared in the body it is left out of equals and copy.
     */
    val contentType: HomeFeedSectionType?
        get() = HomeFeedSectionType.fromString(type)
}
