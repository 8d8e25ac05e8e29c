/*
 * Immutable UI models for the kinds of home feed items, as one sealed hierarchy: a hero card,
 * episode and podcast highlight carousel entries, plain podcast and episode tiles, and a message
 * card. Almost every field is nullable, so code that renders these items must handle missing
 * values itself.
 */
package com.ixmevo.shared.feature.home

import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.EpisodeV2
import com.ixmevo.shared.data.models.PodcastV2
import com.ixmevo.shared.feature.common.EpisodeUIModel

/**
 * Because the class is sealed, a `when` over the item kinds can cover every case without an else
 * branch.
 */
sealed class HomeFeedItemUi {
    /**
     * Carries both episode fields (episodeData, isPlayable) and podcast fields (podcastId,
     * hasPodcastBookmark); the nullable isEpisode and type are the only signals of which kind the
     * card shows.
     */
    data class HeroCard(
        val type: String?,
        val podcastId: Long?,
        val hasPodcastBookmark: Boolean,
        val episodeData: EpisodeEntity?,
        val isPlayable: Boolean?,
        val imageUrl: String?,
        val destination: String?,
        val subHeader: String?,
        val mainHeader: String?,
        val shortDescription: String?,
        val id: Long?,
        val isEpisode: Boolean?,
    ) : HomeFeedItemUi()

    /**
     * Subclasses override the open properties with their own constructor values and also pass them
     * to this constructor. The base type is not open, so each subclass fixes it, e.g.
     * "episodeHighlight". episode is the only non-null value here.
     */
    sealed class HighlightCarouselItem(
        val type: String?,
        open val title: String?,
        open val headline: String?,
        open val paragraph: String?,
        open val imageUrl: String?,
        open val publishedDate: String?,
        open val episodeDuration: String?,
        open val podcastId: Long?,
        open val episode: EpisodeUIModel,
    ) : HomeFeedItemUi() {
        /**
         * isEpisodeSaved is the only field this subclass adds.
         */
        data class EpisodeHighlight(
            val isEpisodeSaved: Boolean?,
            override val episode: EpisodeUIModel,
            override val title: String?,
            override val headline: String?,
            override val paragraph: String?,
            override val imageUrl: String?,
            override val publishedDate: String?,
            override val episodeDuration: String?,
            override val podcastId: Long?,
        ) : HighlightCarouselItem(
            type = "episodeHighlight",
            title = title,
            headline = headline,
            paragraph = paragraph,
            imageUrl = imageUrl,
            publishedDate = publishedDate,
            episodeDuration = episodeDuration,
            podcastId = podcastId,
            episode = episode,
        )

        /**
         * Needs a non-null EpisodeUIModel like the episode variant, because the base constructor
         * requires one.
         */
        data class PodcastHighlight(
            val podcast: PodcastV2?,
            val isPodcastFollowed: Boolean?,
            override val title: String?,
            override val headline: String?,
            override val paragraph: String?,
            override val imageUrl: String?,
            override val publishedDate: String?,
            override val episodeDuration: String?,
            override val podcastId: Long?,
            override val episode: EpisodeUIModel,
        ) : HighlightCarouselItem(
            type = "podcastHighlight",
            title = title,
            headline = headline,
            paragraph = paragraph,
            imageUrl = imageUrl,
            publishedDate = publishedDate,
            episodeDuration = episodeDuration,
            podcastId = podcastId,
            episode = episode,
        )
    }

    data class Podcast(
        val id: Long?,
        val title: String?,
        val destination: String?,
        val imageUrl: String?,
        val isPremium: Boolean?,
    ) : HomeFeedItemUi()

    /**
     * Keeps the raw length and dateAdded strings next to their preformatted forms, dateFormatted
     * and durationSeparated.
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
        val durationSeparated: String?,
    ) : HomeFeedItemUi()

    /**
     * analyticsId is the only non-null field; for the two lists, null is distinct from an empty
     * list.
     */
    data class MessageCard(
        val analyticsId: String,
        val internalName: String?,
        val destination: String?,
        val headline: String?,
        val description: String?,
        val imageUrl: String?,
        val cta: String?,
        val categoryDestination: String?,

        val podcast: PodcastV2?,

        val listOfEpisodes: List<EpisodeV2>?,
        val listOfPodcasts: List<PodcastV2>?,
    ) : HomeFeedItemUi()
}
