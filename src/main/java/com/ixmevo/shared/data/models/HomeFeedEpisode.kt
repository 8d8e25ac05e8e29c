package com.ixmevo.shared.data.models

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Fields default to the wrapped item's values. dateFormatted and durationSeparated use the
 * dateAdded and length actually passed; a null or non-ISO dateAdded gives an empty dateFormatted.
 */
data class HomeFeedEpisode(
    private val homeFeedItem: HomeFeedItem,

    val id: Long? = homeFeedItem.getId(),
    val title: String? = homeFeedItem.title,
    val podcastTitle: String? = homeFeedItem.podcastTitle,
    val destination: String? = homeFeedItem.destination,
    val length: String? = homeFeedItem.length,
    val dateAdded: String? = homeFeedItem.dateAdded,
    val imageUrl: String? = homeFeedItem.imageUrl,
    val isPremium: Boolean? = homeFeedItem.isPremium,
    val isPlayable: Boolean? = homeFeedItem.isPlayable,

    // Date added, converted to the device's time zone and formatted for display
    val dateFormatted: String = try {
        ZonedDateTime.parse(dateAdded.orEmpty(), DateTimeFormatter.ISO_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(dateFormat)
    } catch (e: DateTimeParseException) {
        ""
    },
    val durationSeparated: String = EpisodeEntity.getPlayerInfo(length, 0L).durationSeparated
)
