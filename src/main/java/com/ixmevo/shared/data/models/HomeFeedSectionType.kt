/*
 * Lists the home feed section kinds, each paired with the string used in serialized feed data, and
 * looks a kind up by that string.
 */
package com.ixmevo.shared.data.models

enum class HomeFeedSectionType(val serializedName: String) {
    PromoCard("premiumPromo"),
    ListOfHeroCards("listOfHeroCards"),
    BannerLink("bannerLink"),
    MessageCard("messageCard"),
    BannerWithEpisodeList("bannerWithEpisodeList"),
    ListOfEpisodes("listOfEpisodes"),
    PodcastPromoCarousel("podcastPromoCarousel"),
    PodcastCarousel("podcastCarousel"),
    PodcastNuggets("podcastNuggets"),
    EpisodePromoCarousel("episodePromoCarousel"),
    EpisodeCarousel("episodeCarousel"),
    HighlightCarousel("highlightCarousel"),
    EpisodeHighlight("episodeHighlight"),
    PodcastHighlight("podcastHighlight");

    companion object {
        fun fromString(value: String?): HomeFeedSectionType? {
            // Exact, case-sensitive match by linear scan; null or unknown names give null, and
            // "premiumPromo" maps to PromoCard.
            return entries.find { it.serializedName == value }
        }
    }
}
