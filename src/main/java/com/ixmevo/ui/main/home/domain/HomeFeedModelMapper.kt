/*
 * Converts the repository's HomeFeed into a HomeFeedUi by turning each section into the
 * HomeFeedSectionUi variant that matches its content type, carrying titles, images and
 * destinations across unchanged. Items from plain episode and podcast lists go through shared
 * helpers that derive a numeric id from the destination string and, for episodes, a local-time
 * date string. Episode lists nested inside nuggets sections are copied field by field, with no
 * derivation. The mapper holds no state, so one instance can be reused for every feed.
 */
package com.ixmevo.ui.main.home.domain

import com.ixmevo.data.models.HomeFeed
import com.ixmevo.data.models.HomeFeedItem
import com.ixmevo.data.models.HomeFeedSectionType
import com.ixmevo.data.models.ListOfEpisodes
import com.ixmevo.data.models.dateFormat
import com.ixmevo.ui.main.home.model.HomeFeedItemUi
import com.ixmevo.ui.main.home.model.HomeFeedSectionUi
import com.ixmevo.ui.main.home.model.HomeFeedUi
import com.ixmevo.ui.podcast.Episode
import okhttp3.internal.toLongOrDefault
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import com.ixmevo.shared.feature.home.idInDestination

internal class HomeFeedModelMapper {

    /**
     * Output keeps the input's section order, one UI section per source section; null sections
     * give a HomeFeedUi holding null, and each nested list stays null when its source list is
     * null.
     */
    fun map(homeFeed: HomeFeed): HomeFeedUi {
        val sections = homeFeed.sections?.map { section ->
            val content = section.content

            // This when is the lambda's value and has no else branch, so it must cover every
            // HomeFeedSectionType; adding a type will not compile until a branch is added here.
            when (content.type) {
                HomeFeedSectionType.ListOfHeroCards -> {
                    HomeFeedSectionUi.ListOfHeroCards(
                        title = content.title,
                        heroCards = content.heroCards?.map { heroCard ->
                            HomeFeedItemUi.HeroCard(
                                type = heroCard.type,
                                destination = heroCard.destination,
                                hasPodcastBookmark = heroCard.hasPodcastBookmark ?: false,
                                episodeData = heroCard.episodeData,
                                isPlayable = heroCard.isPlayable,
                                imageUrl = heroCard.imageUrl,
                                podcastId = heroCard.podcastId,
                                subHeader = heroCard.subHeader,
                                mainHeader = heroCard.mainHeader,
                                shortDescription = heroCard.shortDescription,
                                id = heroCard.destination?.let(::idInDestination),
                                // true for episode links, false for podcast links, null otherwise
                                isEpisode = when {
                                    // The episode test runs first, so a destination containing
                                    // both substrings counts as an episode; the match is a
                                    // case-sensitive substring check anywhere in the string.
                                    heroCard.destination?.contains("episode") == true -> true
                                    heroCard.destination?.contains("podcast") == true -> false
                                    else -> null
                                }
                            )
                        }
                    )
                }
                HomeFeedSectionType.BannerLink -> {
                    HomeFeedSectionUi.BannerLink(
                        title = content.title,
                        destination = content.destination,
                        description = content.description,
                        imageUrl = content.imageUrl
                    )
                }
                HomeFeedSectionType.BannerWithEpisodeList -> {
                    HomeFeedSectionUi.BannerWithEpisodeList(
                        title = content.title,
                        hideTitle = content.hideTitle,
                        description = content.description,
                        imageUrl = content.imageUrl,
                        episodes = content.episodes?.map(::convertToEpisodeUi)
                    )
                }
                HomeFeedSectionType.ListOfEpisodes -> {
                    HomeFeedSectionUi.ListOfEpisodes(
                        title = content.title,
                        episodes = content.episodes?.map(::convertToEpisodeUi)
                    )
                }
                HomeFeedSectionType.PodcastPromoCarousel -> {
                    HomeFeedSectionUi.PodcastPromoCarousel(
                        title = content.title,
                        isToplist = content.isToplist,
                        promotedPodcasts = content.promotedPodcasts?.map(::convertToPodcastUi)
                    )
                }
                HomeFeedSectionType.PodcastCarousel -> {
                    HomeFeedSectionUi.PodcastCarousel(
                        title = content.title,
                        destination = content.destination,
                        podcasts = content.podcasts?.map(::convertToPodcastUi)
                    )
                }
                // Nugget items already carry id, dateFormatted and durationSeparated, so they go
                // through convertListOfEpisodes rather than convertToEpisodeUi.
                HomeFeedSectionType.PodcastNuggets -> {
                    HomeFeedSectionUi.PodcastNuggets(
                        title = content.title,
                        subTitle = content.subtitle,
                        episodeLists = convertListOfEpisodes(content.episodeLists)
                    )
                }
                HomeFeedSectionType.EpisodePromoCarousel -> {
                    HomeFeedSectionUi.EpisodePromoCarousel(
                        title = content.title,
                        promotedEpisodes = content.promotedEpisodes?.map(::convertToEpisodeUi)
                    )
                }
                HomeFeedSectionType.EpisodeCarousel -> {
                    HomeFeedSectionUi.EpisodeCarousel(
                        title = content.title,
                        episodes = content.episodes?.map(::convertToEpisodeUi)
                    )
                }
                // All content fields are ignored; every PromoCard section becomes the same
                // PremiumPromoBanner object.
                HomeFeedSectionType.PromoCard -> {
                    HomeFeedSectionUi.PremiumPromoBanner
                }
            }
        }

        return HomeFeedUi(sections)
    }

    /**
     * Takes the text after the last colon, trims it and parses it as a Long. For example, "x: 42"
     * gives 42, while "x:abc", a destination with no numeric tail, or null all give -1.
     */
    private fun getIdFromDestination(destination: String?): Long {
        return destination
            ?.split(":")
            ?.lastOrNull()
            ?.trim()
            ?.toLongOrDefault(-1)
            ?: -1
    }

    /**
     * The date is parsed as an ISO date-time, moved to the device's default zone and formatted
     * with the shared dateFormat. For example, an instant at 10:00 UTC is shown as 12:00 on a
     * device in a UTC+2 zone. A dateAdded the ISO parser rejects throws out of map, and
     * GetHomeFeed then reports Error for the whole feed.
     */
    private fun convertToEpisodeUi(item: HomeFeedItem) =
        HomeFeedItemUi.Episode(
            id = getIdFromDestination(item.destination),
            title = item.title,
            podcastTitle = item.podcastTitle,
            destination = item.destination,
            length = item.length,
            dateAdded = item.dateAdded,
            imageUrl = item.imageUrl,
            isPremium = item.isPremium,
            isPlayable = item.isPlayable,
            dateFormatted = ZonedDateTime.parse(item.dateAdded, DateTimeFormatter.ISO_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .format(dateFormat),
            durationSeparated = Episode.getPlayerInfo(item.length, "").durationSeparated
        )

    /**
     * Uses the same destination-derived id as episodes, falling back to -1, but does no date
     * parsing, so this conversion cannot fail on dates.
     */
    private fun convertToPodcastUi(item: HomeFeedItem) =
        HomeFeedItemUi.Podcast(
            id = getIdFromDestination(item.destination),
            title = item.title,
            destination = item.destination,
            imageUrl = item.imageUrl,
            isPremium = item.isPremium
        )

    /**
     * Copies each nested item's precomputed id, dateFormatted and durationSeparated as they are
     * instead of recomputing them, so wrong values from the source pass straight through. Null
     * outer or inner lists stay null.
     */
    private fun convertListOfEpisodes(episodes: List<ListOfEpisodes>?): List<HomeFeedSectionUi.ListOfEpisodes>? {
        return episodes?.map { listOfEpisodes ->
            HomeFeedSectionUi.ListOfEpisodes(
                title = listOfEpisodes.title,
                episodes = listOfEpisodes.episodes?.map { item ->
                    HomeFeedItemUi.Episode(
                        id = item.id,
                        title = item.title,
                        podcastTitle = item.podcastTitle,
                        destination = item.destination,
                        length = item.length,
                        dateAdded = item.dateAdded,
                        imageUrl = item.imageUrl,
                        isPremium = item.isPremium,
                        isPlayable = item.isPlayable,
                        dateFormatted =  item.dateFormatted,
                        durationSeparated = item.durationSeparated
                    )
                }
            )
        }
    }
}
