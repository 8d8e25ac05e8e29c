/*
 * Describes one home feed section with a required type, display texts and optional lists of
 * HomeFeedItem or ListOfEpisodes.
 */
package com.ixmevo.data.models

/**
 * Only hideTitle and type are non-null, so a section can carry any subset of the lists and texts.
 */
data class Content(
    val title: String?,
    val hideTitle: Boolean,
    val subtitle: String?,
    val type: HomeFeedSectionType,
    val destination: String?,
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
    val podcasts: List<HomeFeedItem>?
)
