/*
 * Models home feed items as a closed set of three immutable data classes, so a `when` over
 * HomeFeedItemUi can cover every kind without an else branch.
 */
package com.ixmevo.ui.main.home.model

sealed class HomeFeedItemUi {
    data class HeroCard(
        val type: String?,
        val podcastId: Long?,
        val hasPodcastBookmark: Boolean,
        val episodeData: com.ixmevo.ui.podcast.Episode?,
        val isPlayable: Boolean?,
        val imageUrl: String?,
        val destination: String?,
        val subHeader: String?,
        val mainHeader: String?,
        val shortDescription: String?,
        val id: Long?,
        val isEpisode: Boolean?
    ) : HomeFeedItemUi()

    data class Podcast(
        val id: Long?,
        val title: String?,
        val destination: String?,
        val imageUrl: String?,
        val isPremium: Boolean?
    ) : HomeFeedItemUi()

    /**
     * Stores raw length and dateAdded alongside the ready-made dateFormatted and durationSeparated
     * strings.
     */
    data class Episode(
        val id: Long?,
        val title: String?,
        val podcastTitle: String?,
        val destination: String?,
        val length: String?,
        val dateAdded: String?,
        val imageUrl: String?,
        val isPremium: Boolean?,
        val isPlayable: Boolean?,
        val dateFormatted: String?,
        val durationSeparated: String?
    ) : HomeFeedItemUi()
}
