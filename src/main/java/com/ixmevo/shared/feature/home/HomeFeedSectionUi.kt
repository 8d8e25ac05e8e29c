/*
 * Models each kind of home feed section as one immutable case of a sealed hierarchy, mostly
 * carrying an analytics id, an optional title and lists of HomeFeedItemUi items or data models.
 * The three highlight sections offer update methods that return a new section with a matching
 * episode swapped in, matched by episode id, so callers must put the returned value back in place
 * of the old one. BannerWithEpisodeList replaces the data-class string form with a JSON dump.
 */
package com.ixmevo.shared.feature.home

import com.google.gson.Gson
import com.ixmevo.shared.data.models.EpisodeV2
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.data.models.PodcastV2
import com.ixmevo.shared.feature.common.EpisodeUIModel

sealed class HomeFeedSectionUi {
    object Unknown : HomeFeedSectionUi()
    data class EpisodeCarousel(val analyticsId: String,
        val title: String?,
        val episodes: List<HomeFeedItemUi.Episode>?,
    ) : HomeFeedSectionUi()

    data class HighlightCarousel(
        val title: String?,
        val analyticsId: String = "highlightCarousel",
        val items: List<HomeFeedItemUi.HighlightCarouselItem>,
    ) : HomeFeedSectionUi() {
        /**
         * Maps every item in order, so the list keeps its length and order. Only EpisodeHighlight
         * entries whose episode id equals the model's id are rebuilt, and every other entry passes
         * through as is. Example: items [EpisodeHighlight(id 5), PodcastHighlight] with a model of
         * id 5 yields a new first entry and the same second entry. A new carousel is returned even
         * when nothing matches.
         */
        fun updateEpisodeInCarousel(episodeModel: EpisodeUIModel): HighlightCarousel {
            return copy(items = items.map { item ->
                when (item) {
                    is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> {
                        if (item.episode.id == episodeModel.id) {
                            // The copy arguments are positional, so the item's first two
                            // constructor properties receive the saved flag and the model, in that
                            // order. Reordering that constructor would silently change what they
                            // set.
                            item.copy(
                                episodeModel.isSaved, episodeModel
                            )
                        } else {
                            item
                        }
                    }

                    else -> {
                        item
                    }
                }
            })
        }
    }

    data class EpisodeHighlight(
        val analyticsId: String,
        val item: HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight,
    ) : HomeFeedSectionUi() {
        /**
         * Matches on episode id like the carousel update. When the ids differ, it returns this
         * same instance rather than a copy.
         */
        fun updateEpisodeInEpisodeHighlight(episodeModel: EpisodeUIModel): EpisodeHighlight {
            if (item.episode.id == episodeModel.id) {
                return copy(
                    item = item.copy(
                        episodeModel.isSaved, episodeModel,
                    )
                )
            }
            return this
        }
    }

    data class PodcastHighlight(
        val analyticsId: String,
        val item: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight,
    ) : HomeFeedSectionUi() {
        /**
         * Only the episode is replaced, through a named argument, and every other field of the
         * podcast item is kept.
         */
        fun updateEpisodeInPodcastHighlight(episodeModel: EpisodeUIModel): PodcastHighlight {
            if (item.episode.id == episodeModel.id) {
                return copy(
                    item = item.copy(episode =  episodeModel)
                )
            }
            return this
        }
    }

    data class EpisodePromoCarousel(
        val analyticsId: String,
        val title: String?,
        val promotedEpisodes: List<HomeFeedItemUi.Episode>?,
    ) : HomeFeedSectionUi()

    data class PodcastPromoCarousel(
        val analyticsId: String,
        val title: String?,
        val isToplist: Boolean?,
        val promotedPodcasts: List<HomeFeedItemUi.Podcast>?,
    ) : HomeFeedSectionUi()

    data class PodcastCarousel(
        val analyticsId: String,
        val title: String?,
        val destination: String?,
        val podcasts: List<HomeFeedItemUi.Podcast>?,
    ) : HomeFeedSectionUi()

    data class PodcastCarouselV2(
        val analyticsId: String,
        val title: String?,
        val destination: String?,
        val podcasts: List<HomeFeedItemUi.Podcast>,
        val imageSize: ImageSize,
        val numberOfRows: Int,
    ) : HomeFeedSectionUi() {

        /**
         * Each key equals its constant's name, and getForKey matches on these strings.
         */
        enum class ImageSize(val key: String) {
            Large("Large"), Small("Small"), Mixed("Mixed");

            /**
             * The match is exact and case-sensitive, so "Small" gives Small, while "small" or null
             * gives Large.
             */
            companion object {
                // Unknown or missing keys fall back to Large
                fun getForKey(key: String?): ImageSize =
                    values().find { it.key == key } ?: Large
            }
        }
    }

    /**
     * Nests ListOfEpisodes, which is itself a section type, so a nugget holds whole sections
     * rather than bare items.
     */
    data class PodcastNuggets(
        val analyticsId: String,
        val title: String?,
        val subTitle: String?,
        val episodeLists: List<ListOfEpisodes>?,
    ) : HomeFeedSectionUi()

    data class ListOfEpisodes(
        val analyticsId: String,
        val title: String?,
        val episodes: List<HomeFeedItemUi.Episode>?,
    ) : HomeFeedSectionUi()

    data class ListOfEpisodesV2(
        val analyticsId: String,
        val title: String?,
        val episodes: List<EpisodeUIModel>?,
    ) : HomeFeedSectionUi()

    data class BannerLink(
        val analyticsId: String,
        val title: String?,
        val destination: String?,
        val description: String?,
        val imageUrl: String?,
    ) : HomeFeedSectionUi()

    data class BannerWithEpisodeList(
        val analyticsId: String,
        val title: String?,
        val hideTitle: Boolean,
        val description: String?,
        val imageUrl: String?,
        val episodes: List<HomeFeedItemUi.Episode>?,
    ) : HomeFeedSectionUi() {
        /**
         * Builds JSON by reflection over every field, the nested episodes included, and creates a
         * new Gson instance on each call.
         */
        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

    data class ListOfHeroCards(
        val analyticsId: String,
        val title: String?,
        val heroCards: List<HomeFeedItemUi.HeroCard>?,
    ) : HomeFeedSectionUi()

    object PremiumPromoBanner : HomeFeedSectionUi()

    /**
     * headline, description and imageUrl are non-null, so whatever builds a card must supply them,
     * while every other payload field may be null.
     */
    data class MessageCard(
        val analyticsId: String,
        val internalName: String,
        val destinationPayload: HomeBannerLinkDestination?,
        val headline: String,
        val description: String,
        val imageUrl: String,
        val cta: String?,
        val categoryDestination: String?,
        val podcast: PodcastV2?,
        val listOfEpisodes: List<EpisodeV2>?,
        val listOfPodcasts: List<PodcastV2>?,
        val label: String?,
    ) : HomeFeedSectionUi()
}
