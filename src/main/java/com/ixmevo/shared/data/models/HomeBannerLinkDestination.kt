/*
 * The set of places a home banner can open; Podcast carries an id, ListOfEpisodes carries the
 * episodes to show, and the other three carry no data.
 */
package com.ixmevo.shared.data.models

sealed class HomeBannerLinkDestination {
    object Feed: HomeBannerLinkDestination()
    object ContinueListening: HomeBannerLinkDestination()
    object Downloaded: HomeBannerLinkDestination()
    data class Podcast(val id: Long): HomeBannerLinkDestination()
    data class ListOfEpisodes(val list: List<EpisodeV2>): HomeBannerLinkDestination()
}
