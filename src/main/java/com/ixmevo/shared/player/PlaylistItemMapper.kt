/*
 * Converts in both directions between EpisodeUIModel and the PlaylistItem record. The date is
 * stored as text with one shared formatter and read back with it. The stream type is stored as a
 * string tag plus a URL and rebuilt on the way back.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object PlaylistItemMapper {

    /**
     * The pattern includes the zone offset, so toEpisodeUIModel can parse the text back into a
     * ZonedDateTime. Both directions must use this same formatter.
     */
    private val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy - HH:mm:ss Z")

    fun fromEpisodeUIModel(
        episode: EpisodeUIModel,
        position: Int,
        queueType: Int,
        currentTime: Long = episode.startPlayingAt,
    ) = PlaylistItem().apply {
        id = episode.id
        this.position = position
        this.queueType = queueType
        podcastId = episode.podcastId
        podcastTitle = episode.podcastTitle
        description = episode.description
        // A null date is stored as an empty string.
        dateFormatted = episode.date?.format(formatter).orEmpty()
        title = episode.title
        imageUrl = episode.imageUrl
        isPremium = episode.isPremium
        canBePlayed = episode.canBePlayed
        duration = episode.durationPretty
        durationMillis = episode.durationMillis
        streamType = episode.streamType.streamType
        streamUrl = episode.streamType.url
        progress = episode.listeningProgress
        downloadState = episode.state.toInt()
        this.currentTime = currentTime
    }

    fun toEpisodeUIModel(playlistItem: PlaylistItem): EpisodeUIModel {
        // A blank stored date comes back as the current time in the system zone.
        val date = if (playlistItem.dateFormatted.isBlank()) {
            ZonedDateTime.now(ZoneId.systemDefault())
        } else {
            ZonedDateTime.parse(playlistItem.dateFormatted, formatter)
        }
        // Only the tags hls and smooth_stream are matched, and any other value falls back to
        // Progressive.
        val streamType: StreamTypes = when (playlistItem.streamType) {
            "hls" -> HLS(playlistItem.streamUrl)
            "smooth_stream" -> SmoothStream(playlistItem.streamUrl)
            else -> Progressive(playlistItem.streamUrl)
        }

        // The stored duration text fills both the duration and durationSeparated arguments.
        return EpisodeUIModel(
            playlistItem.id,
            playlistItem.podcastId,
            playlistItem.podcastTitle,
            playlistItem.description,
            EpisodeUIModel.dateFormat.format(date),
            EpisodeUIModel.simpleDateFormat.format(date),
            date,
            playlistItem.title,
            playlistItem.imageUrl,
            playlistItem.isPremium,
            playlistItem.isRss,
            playlistItem.canBePlayed,
            playlistItem.duration,
            playlistItem.durationMillis,
            streamType,
            playlistItem.currentTime,
            EpisodeDownloadState.fromInt(playlistItem.downloadState, playlistItem.progress),
            queueType = playlistItem.queueType,
            durationSeparated = playlistItem.duration,
        )
    }
}
