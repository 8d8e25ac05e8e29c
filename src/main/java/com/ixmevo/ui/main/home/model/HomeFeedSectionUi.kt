/*
 * Holds the closed set of section shapes a home feed can show, each carrying nullable titles and
 * lists of HomeFeedItemUi entries. Because the class is sealed, a when over a section can cover
 * every case without an else branch.
 */
package com.ixmevo.ui.main.home.model

import com.google.gson.Gson

sealed class HomeFeedSectionUi {
    data class BannerLink(
        val title: String?,
        val destination: String?,
        val description: String?,
        val imageUrl: String?
    ) : HomeFeedSectionUi()

    data class BannerWithEpisodeList(
        val title: String?,
        val hideTitle: Boolean,
        val description: String?,
        val imageUrl: String?,
        val episodes: List<HomeFeedItemUi.Episode>?
    ) : HomeFeedSectionUi() {
        /**
         * Builds a new Gson on each call, so the string is JSON of every field, nested episodes
         * included, rather than the generated data-class text.
         */
        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

    data class PodcastCarousel(
        val title: String?,
        val destination: String?,
        val podcasts: List<HomeFeedItemUi.Podcast>?,
    ) : HomeFeedSectionUi()

    data class EpisodeCarousel(
        val title: String?,
        val episodes: List<HomeFeedItemUi.Episode>?,
    ) : HomeFeedSectionUi()

    data class EpisodePromoCarousel(
        val title: String?,
        val promotedEpisodes: List<HomeFeedItemUi.Episode>?
    ) : HomeFeedSectionUi()

    data class ListOfEpisodes(
        val title: String?,
        val episodes: List<HomeFeedItemUi.Episode>?
    ) : HomeFeedSectionUi()

    data class ListOfHeroCards(
        val title: String?,
        val heroCards: List<HomeFeedItemUi.HeroCard>?
    ) : HomeFeedSectionUi()

    data class PodcastPromoCarousel(
        val title: String?,
        val isToplist: Boolean?,
        val promotedPodcasts: List<HomeFeedItemUi.Podcast>?
    ) : HomeFeedSectionUi()

    /**
     * Carries no data, so there is only one instance.
     */
    object PremiumPromoBanner : HomeFeedSectionUi()

    /**
     * Nests whole ListOfEpisodes sections, each keeping its own title.
     */
    data class PodcastNuggets(
        val title: String?,
        val subTitle: String?,
        val episodeLists: List<ListOfEpisodes>?
    ) : HomeFeedSectionUi()
}
