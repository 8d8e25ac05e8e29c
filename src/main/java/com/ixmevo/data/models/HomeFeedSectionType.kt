/*
 * Gson uses each SerializedName string to map a home feed section type to one of these constants,
 * so the JSON names can differ from the Kotlin names; Gson reads an unknown string as null.
 */
package com.ixmevo.data.models

import com.google.gson.annotations.SerializedName

enum class HomeFeedSectionType {
    /**
     * The JSON value "premiumPromo" maps to PromoCard.
     */
    @SerializedName("premiumPromo")
    PromoCard,
    @SerializedName("listOfHeroCards")
    ListOfHeroCards,
    @SerializedName("bannerLink")
    BannerLink,
    @SerializedName("bannerWithEpisodeList")
    BannerWithEpisodeList,
    @SerializedName("listOfEpisodes")
    ListOfEpisodes,
    @SerializedName("podcastPromoCarousel")
    PodcastPromoCarousel,
    @SerializedName("podcastCarousel")
    PodcastCarousel,
    @SerializedName("podcastNuggets")
    PodcastNuggets,
    @SerializedName("episodePromoCarousel")
    EpisodePromoCarousel,
    @SerializedName("episodeCarousel")
    EpisodeCarousel
}
