package com.ixmevo.data.models

import com.ixmevo.ui.podcast.Episode
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Each field defaults from homeFeedItem. dateFormatted is computed during construction; a null or
 * non-ISO dateAdded gives an empty dateFormatted. The instant is shown in the device's default
 * zone.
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
        val dateFormatted: String = try {
            ZonedDateTime.parse(dateAdded.orEmpty(), DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault()).format(dateFormat)
        } catch (e: DateTimeParseException) {
            ""
        },
        val durationSeparated: String = Episode.getPlayerInfo(length, "").durationSeparated
)
