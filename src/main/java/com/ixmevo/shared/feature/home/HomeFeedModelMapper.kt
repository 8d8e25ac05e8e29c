/*
 * Converts a HomeFeed data model into a HomeFeedUi, producing one UI section for each feed
 * section, with the kind of section chosen by the section's content type. map walks the sections
 * in order and builds each UI section from that section's content. Carousel and list items go
 * through convertToEpisodeUi or convertToPodcastUi, which take ids from destinations through
 * getIdFromDestination, and nugget lists go through convertListOfEpisodes, which copies episode
 * fields that are already prepared. Highlight items get their publish date and duration text from
 * the injected formatters, and hero cards take their id from the top-level idInDestination. The
 * mapper keeps only the two formatters and writes no fields, so its calls need no particular
 * order.
 */
package com.ixmevo.shared.feature.home

import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.data.models.HomeBannerLinkDestinationType
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.data.models.HomeFeedItem
import com.ixmevo.shared.data.models.HomeFeedSectionType
import com.ixmevo.shared.data.models.ListOfEpisodes
import com.ixmevo.shared.data.models.dateFormat
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.IsoDateTimeFormatter
import com.ixmevo.shared.utils.LengthTimeFormatter

import okhttp3.internal.toLongOrDefault

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * The first number after "episode" in a home feed destination, or its first number when there is no "episode"; null
 * without a number or when it does not fit a Long. "podcast:12/episode:345" gives 345, "show/42" gives 42.
 */
fun idInDestination(destination: String): Long? =
    Regex("\\d+").find(destination.substringAfter("episode", destination))?.value?.toLongOrNull()

/**
 * Holds the two formatters as read-only fields and writes no state of its own, so one instance can
 * map any number of feeds. The formatters are used only by the highlight branches.
 */
@Suppress("CyclomaticComplexMethod")
class HomeFeedModelMapper(
    private val timeFormatter: IsoDateTimeFormatter,
    private val lengthTimeFormatter: LengthTimeFormatter,
) {
    // Returns a HomeFeedUi whose sections keep the order of homeFeed.sections, one UI section for
    // each input section. A null sections list gives null sections rather than an empty list. Any
    // content type not matched below becomes HomeFeedSectionUi.Unknown, so no section is dropped.
    fun map(homeFeed: HomeFeed): HomeFeedUi {
        return HomeFeedUi(
            sections = homeFeed.sections?.map { section ->

                when (section.content.contentType) {
                    // Every branch that has an analyticsId takes it from content.type.toString().
                    // A null podcasts list becomes an empty list here, unlike the episode
                    // carousels below, which pass null through.
                    HomeFeedSectionType.PodcastCarousel -> {
                        HomeFeedSectionUi.PodcastCarousel(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            destination = section.content.destination,
                            podcasts = section.content.podcasts?.map { item ->
                                convertToPodcastUi(item)
                            } ?: emptyList()
                        )
                    }
                    // Every nested list gets the parent section's analyticsId, so all nuggets in
                    // one section report the same id. A null episodeLists stays null.
                    HomeFeedSectionType.PodcastNuggets -> {
                        HomeFeedSectionUi.PodcastNuggets(
                            title = section.content.title,
                            subTitle = section.content.subtitle,
                            analyticsId = section.content.type.toString(),
                            episodeLists = convertListOfEpisodes(
                                episodes = section.content.episodeLists,
                                analyticsId = section.content.type.toString()
                            )
                        )
                    }
                    // Each episode is rebuilt by convertToEpisodeUi, so its id comes from the part
                    // of its destination after the last colon, not from idInDestination. A null
                    // episodes list stays null.
                    HomeFeedSectionType.EpisodeCarousel -> {
                        HomeFeedSectionUi.EpisodeCarousel(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            episodes = section.content.episodes?.map { item ->
                                convertToEpisodeUi(item)
                            }
                        )
                    }
                    // The episode's isSaved is true only when isEpisodeSaved is exactly true, so
                    // null counts as not saved, while isEpisodeSaved itself is passed on raw and
                    // can stay null. podcastId is read from content.podcast, not from the episode.
                    // imageUrl is taken as is, with none of the fallback that HighlightCarousel
                    // items get.
                    HomeFeedSectionType.EpisodeHighlight -> {
                        HomeFeedSectionUi.EpisodeHighlight(
                            analyticsId = section.content.type.toString(),
                            item = HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight(
                                episode = EpisodeUIModel.fromEpisodeEntity(section.content.episode)
                                    .copy(
                                        isSaved = section.content.isEpisodeSaved == true
                                    ),
                                isEpisodeSaved = section.content.isEpisodeSaved,
                                headline = section.content.headline,
                                paragraph = section.content.paragraph,
                                title = section.content.title,
                                imageUrl = section.content.imageUrl,
                                podcastId = section.content.podcast?.id,
                                publishedDate = timeFormatter.toShortPublishDateFormat(
                                    date = section.content.episode?.dateAdded
                                ),
                                episodeDuration = lengthTimeFormatter.format(
                                    length = section.content.episode?.length
                                )
                            ),
                        )
                    }
                    // The episode shown is latestEpisode, and the date and duration come from it
                    // too. Its isSaved still follows isEpisodeSaved, the same flag the episode
                    // highlight uses.
                    HomeFeedSectionType.PodcastHighlight -> {
                        HomeFeedSectionUi.PodcastHighlight(
                            analyticsId = section.content.type.toString(),
                            item = HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight(
                                podcast = section.content.podcast,
                                isPodcastFollowed = section.content.isPodcastFollowed,
                                episode = EpisodeUIModel.fromEpisodeEntity(section.content.latestEpisode)
                                    .copy(
                                        isSaved = section.content.isEpisodeSaved == true
                                    ),
                                headline = section.content.headline,
                                paragraph = section.content.paragraph,
                                title = section.content.title,
                                imageUrl = section.content.imageUrl,
                                podcastId = section.content.podcast?.id,
                                publishedDate = timeFormatter.toShortPublishDateFormat(
                                    date = section.content.latestEpisode?.dateAdded
                                ),
                                episodeDuration = lengthTimeFormatter.format(length = section.content.latestEpisode?.length)
                            ),
                        )
                    }
                    // Uses the same per-item conversion as EpisodeCarousel but reads
                    // promotedEpisodes. A null list stays null.
                    HomeFeedSectionType.EpisodePromoCarousel -> {
                        HomeFeedSectionUi.EpisodePromoCarousel(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            promotedEpisodes = section.content.promotedEpisodes?.map { item ->
                                convertToEpisodeUi(item)
                            },
                        )
                    }
                    // Promoted podcasts go through convertToPodcastUi. Unlike PodcastCarousel, a
                    // null list stays null here instead of becoming empty.
                    HomeFeedSectionType.PodcastPromoCarousel -> {
                        HomeFeedSectionUi.PodcastPromoCarousel(
                            analyticsId = section.content.type.toString(),
                            isToplist = section.content.isToplist,
                            title = section.content.title,
                            promotedPodcasts = section.content.promotedPodcasts?.map { item ->
                                convertToPodcastUi(item)
                            },
                        )
                    }
                    // The banner fields are copied unchanged, and only the episodes are converted,
                    // one at a time, through convertToEpisodeUi.
                    HomeFeedSectionType.BannerWithEpisodeList -> {
                        HomeFeedSectionUi.BannerWithEpisodeList(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            hideTitle = section.content.hideTitle,
                            description = section.content.description,
                            imageUrl = section.content.imageUrl,
                            episodes = section.content.episodes?.map { item ->
                                convertToEpisodeUi(item)
                            },
                        )
                    }
                    // These top-level lists convert HomeFeedItem entries, whereas the nested lists
                    // built by convertListOfEpisodes copy prepared entries. Both kinds end up as
                    // HomeFeedSectionUi.ListOfEpisodes.
                    HomeFeedSectionType.ListOfEpisodes -> {
                        HomeFeedSectionUi.ListOfEpisodes(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            episodes = section.content.episodes?.map { item ->
                                convertToEpisodeUi(item)
                            },
                        )
                    }
                    // No content is read, so the title, destination and analyticsId of a PromoCard
                    // are all dropped.
                    HomeFeedSectionType.PromoCard -> {
                        // Every PromoCard is shown as the PremiumPromoBanner.
                        HomeFeedSectionUi.PremiumPromoBanner
                    }
                    // The destination stays a raw string here. Unlike in MessageCard, it is not
                    // resolved into a HomeBannerLinkDestination.
                    HomeFeedSectionType.BannerLink -> {
                        HomeFeedSectionUi.BannerLink(
                            analyticsId = section.content.type.toString(),
                            title = section.content.title,
                            destination = section.content.destination,
                            description = section.content.description,
                            imageUrl = section.content.imageUrl
                        )
                    }
                    // Null internalName, headline, description and imageUrl become empty strings,
                    // while cta, label and the linked data pass through as they are.
                    // destinationPayload is resolved from the destination key through
                    // HomeBannerLinkDestinationType.getForKey.
                    HomeFeedSectionType.MessageCard -> {
                        HomeFeedSectionUi.MessageCard(
                            analyticsId = section.content.type.toString(),
                            internalName = section.content.internalName ?: "",
                            headline = section.content.headline ?: "",
                            description = section.content.description ?: "",
                            imageUrl = section.content.imageUrl ?: "",
                            cta = section.content.cta,
                            categoryDestination = section.content.categoryDestination,
                            podcast = section.content.podcast,
                            listOfEpisodes = section.content.listOfEpisodes,
                            listOfPodcasts = section.content.listOfPodcasts,
                            destinationPayload = when(HomeBannerLinkDestinationType.getForKey(section.content.destination)) {
                                // A podcast payload needs the section's podcast and its id. If
                                // either is missing, the payload is null rather than a Podcast
                                // destination.
                                HomeBannerLinkDestinationType.Podcast -> section.content.podcast?.id?.let { HomeBannerLinkDestination.Podcast(it) }
                                // Feed carries no data, so it is set whatever else the section
                                // holds. The same holds for ContinueListening and Downloaded
                                // below.
                                HomeBannerLinkDestinationType.Feed -> HomeBannerLinkDestination.Feed
                                HomeBannerLinkDestinationType.ContinueListening -> HomeBannerLinkDestination.ContinueListening
                                HomeBannerLinkDestinationType.Downloaded -> HomeBannerLinkDestination.Downloaded
                                // Needs section.content.listOfEpisodes and gives null without it.
                                // Any other result of getForKey falls to the else branch and also
                                // gives null.
                                HomeBannerLinkDestinationType.ListOfEpisodes -> section.content.listOfEpisodes?.let { HomeBannerLinkDestination.ListOfEpisodes(it) }
                                else -> null
                            },
                            label = section.content.label
                        )
                    }
                    // Each item's kind depends on its type string. Exactly "episodeHighlight"
                    // gives an episode highlight, and every other value, null included, gives a
                    // podcast highlight. A null items list gives an empty list.
                    HomeFeedSectionType.HighlightCarousel -> {
                        HomeFeedSectionUi.HighlightCarousel(
                            title = section.content.title,
                            analyticsId = section.content.type.toString(),
                            items = section.content.items?.map { item ->
                                if (item.type == "episodeHighlight") {
                                    // imageUrl falls back to the episode's image when the item's
                                    // own is null, empty or blank, so "  " uses episode.imageUrl.
                                    // podcastId comes from episode.podcastId, unlike the
                                    // EpisodeHighlight section, which reads content.podcast.id.
                                    HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight(
                                        episode = EpisodeUIModel.fromEpisodeEntity(item.episode)
                                            .copy(
                                                isSaved = item.isEpisodeSaved == true,

                                            ),
                                        isEpisodeSaved = item.isEpisodeSaved,
                                        headline = item.headline,
                                        title = item.title,
                                        imageUrl = item.imageUrl.takeIf { !it.isNullOrBlank() } ?: item.episode?.imageUrl,
                                        paragraph = item.paragraph,
                                        publishedDate = timeFormatter.toShortPublishDateFormat(
                                            date = item.episode?.dateAdded
                                        ),
                                        episodeDuration = lengthTimeFormatter.format(length = item.episode?.length),
                                        podcastId = item.episode?.podcastId
                                    )
                                } else {
                                    // Unlike the episode branch, isSaved is not overridden here,
                                    // so the episode keeps whatever fromEpisodeEntity gives it.
                                    // The image falls back to the podcast's image, and podcastId
                                    // comes from item.podcast.
                                    HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight(
                                        podcast = item.podcast,
                                        isPodcastFollowed = item.isPodcastFollowed,
                                        podcastId = item.podcast?.id,
                                        episode = EpisodeUIModel.fromEpisodeEntity(item.latestEpisode),
                                        headline = item.headline,
                                        title = item.title,
                                        imageUrl = item.imageUrl.takeIf { !it.isNullOrBlank() } ?: item.podcast?.imageUrl,
                                        paragraph = item.paragraph,
                                        publishedDate = timeFormatter.toShortPublishDateFormat(
                                            date = item.latestEpisode?.dateAdded
                                        ),
                                        episodeDuration = lengthTimeFormatter.format(length = item.latestEpisode?.length)
                                    )
                                }
                            } ?: emptyList(),
                        )
                    }
                    // A null hasPodcastBookmark becomes false, and the other fields pass through.
                    // The id uses idInDestination rather than getIdFromDestination, so "show/42"
                    // gives 42 here where the other helper gives -1, and a missing number gives
                    // null instead of -1. A null heroCards list stays null.
                    HomeFeedSectionType.ListOfHeroCards -> {
                        HomeFeedSectionUi.ListOfHeroCards(
                            title = section.content.title,
                            analyticsId = section.content.type.toString(),
                            heroCards = section.content.heroCards?.map {
                                // id is null when the destination has no digits or when the digits
                                // overflow a Long. For example, "podcast:12/episode:345" gives
                                // 345. isEpisode is true when the destination contains
                                // "episode", even if it also contains "podcast". It is false for
                                // "podcast" alone and null when neither word appears or the
                                // destination is null.
                                HomeFeedItemUi.HeroCard(
                                    hasPodcastBookmark = it.hasPodcastBookmark ?: false,
                                    type = it.type,
                                    destination = it.destination,
                                    episodeData = it.episodeData,
                                    imageUrl = it.imageUrl,
                                    isPlayable = it.isPlayable,
                                    mainHeader = it.mainHeader,
                                    podcastId = it.podcastId,
                                    shortDescription = it.shortDescription,
                                    subHeader = it.subHeader,
                                    id =       it.destination?.let(::idInDestination),
                                    isEpisode = if(it.destination?.contains("episode") == true)  true else if(it.destination?.contains("podcast") == true) false else null

                                )
                            }
                        )
                    }

                    else -> HomeFeedSectionUi.Unknown
                }
            }
        )
    }

    // Takes the text after the last colon, trims it and parses it as a Long. For example,
    // "podcast:12/episode: 345 " gives 345. A destination with no colon is parsed whole, so
    // "show/42" gives -1. A non-numeric or empty tail, such as in "podcast:", gives -1, as does a
    // null destination through the elvis operator.
    private fun getIdFromDestination(destination: String?) =
        destination?.split(":")?.lastOrNull()?.trim()?.toLongOrDefault(-1)
            ?: -1

    /**
     * id is -1 when the destination holds no number after its last colon. dateAdded must be an ISO
     * date-time carrying an offset or zone; a null or unparsable value gives an empty
     * dateFormatted. The date is converted to the device's default zone before
     * formatting, so the shown day can differ between devices. For example, "2021-01-01T23:30:00Z"
     * shows as the next day east of UTC. Only durationSeparated is taken from the player info, and
     * the current spot passed is zero.
     */
    private fun convertToEpisodeUi(item: HomeFeedItem) = HomeFeedItemUi.Episode(
        id = getIdFromDestination(item.destination),
        title = item.title,
        podcastTitle = item.podcastTitle,
        destination = item.destination,
        length = item.length,
        dateAdded = item.dateAdded,
        imageUrl = item.imageUrl,
        isPremium = item.isPremium,
        isPlayable = item.isPlayable,
        dateFormatted = try {
            // A null dateAdded is turned into an empty string, which makes parse throw, and the
            // catch then supplies the empty result. Only DateTimeParseException is caught. The
            // pattern comes from the shared dateFormat of the data models.
            ZonedDateTime
                .parse(item.dateAdded.orEmpty(), DateTimeFormatter.ISO_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .format(dateFormat)
        } catch (e: DateTimeParseException) {
            ""
        },
        durationSeparated = EpisodeEntity.getPlayerInfo(
            length = item.length,
            currentSpotSec = 0L,
        ).durationSeparated,
    )

    // Keeps only the title, destination, image, premium flag and id. The id comes from
    // getIdFromDestination, so it is -1 whenever the destination has no numeric tail after its
    // last colon.
    private fun convertToPodcastUi(item: HomeFeedItem) = HomeFeedItemUi.Podcast(
        title = item.title,
        destination = item.destination,
        imageUrl = item.imageUrl,
        isPremium = item.isPremium,
        id = getIdFromDestination(item.destination)
    )

    // A null input gives null. Each nested episode is copied field for field, including its id,
    // dateFormatted and durationSeparated, so no id parsing, date formatting or player-info lookup
    // happens here, unlike in convertToEpisodeUi.
    private fun convertListOfEpisodes(
        episodes: List<ListOfEpisodes>?,
        analyticsId: String,
    ) = episodes?.map { listOfEpisodes ->
        HomeFeedSectionUi.ListOfEpisodes(
            title = listOfEpisodes.title,
            analyticsId = analyticsId,
            episodes = listOfEpisodes.episodes?.map { episode ->
                HomeFeedItemUi.Episode(
                    id = episode.id,
                    title = episode.title,
                    podcastTitle = episode.podcastTitle,
                    destination = episode.destination,
                    length = episode.length,
                    dateAdded = episode.dateAdded,
                    imageUrl = episode.imageUrl,
                    isPremium = episode.isPremium,
                    isPlayable = episode.isPlayable,
                    dateFormatted = episode.dateFormatted,
                    durationSeparated = episode.durationSeparated,
                )
            }
        )
    }
}
