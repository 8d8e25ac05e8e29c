/*
 * Stores one episode of a playback queue as a Room row and converts it to and from EpisodeUIModel.
 * The queueType value decides whether a row is the current episode, part of the manual queue or
 * part of the automatic queue. Within a queue, rows are ordered by position. fromEpisodeUIModel
 * flattens the model's date, stream type and download state into strings and ints, and
 * toEpisodeUIModel rebuilds them with the same shared formatter.
 */
package com.ixmevo.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixmevo.player.queue.HLS
import com.ixmevo.player.queue.Progressive
import com.ixmevo.player.queue.SmoothStream
import com.ixmevo.player.queue.StreamTypes
import com.ixmevo.ui.episode.EpisodeDownloadState
import com.ixmevo.ui.episode.EpisodeUIModel
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Entity
class PlaylistItem {
    /**
     * Room assigns a new key when this is 0 on insert. The id below is the episode's own id and
     * can repeat across queues.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "db_id")
    var dbId: Long = 0
    var id: Long = 0
    var position: Int = 0
    /**
     * Holds one of the companion's CurrentQueueType, ManualQueueType or AutomaticQueueType values.
     */
    var queueType = 0
    var podcastId: Long = 0
    @ColumnInfo(name = "podcast_name")
    var podcastTitle = ""
    var description = ""
    /**
     * Written with formatter, for example 03/05/2021 - 14:30:00 +0100, and left empty when the
     * episode had no date.
     */
    var dateFormatted = ""
    var title = ""
    @ColumnInfo(name = "image_url")
    var imageUrl: String? = null
    var isPremium = false
    var canBePlayed = true
    @ColumnInfo(name = "duration_pretty")
    var duration = "1h"
    @ColumnInfo(name = "duration_millis")
    var durationMillis: Long = 1
    @ColumnInfo(name = "stream_type")
    var streamType = ""
    @ColumnInfo(name = "stream_url")
    var streamUrl = ""
    var progress = 0
    var downloadState: Int = 0
    var currentTime: Long = 0

    fun toEpisodeUIModel(): EpisodeUIModel {
        // A blank date falls back to the current time in the device zone. A non-blank string that
        // doesn't match formatter makes parse throw.
        val date = if (this.dateFormatted.isNotBlank()) {
            ZonedDateTime.parse(this.dateFormatted, formatter)
        } else {
            ZonedDateTime.now(ZoneId.systemDefault())
        }

        // Only the exact strings hls and smooth_stream select those types. Anything else,
        // including an empty value, becomes progressive.
        val streamType: StreamTypes =
                if (this.streamType == "hls") {
                    HLS(streamUrl = streamUrl)
                } else if (this.streamType == "smooth_stream") {
                    SmoothStream(streamUrl)
                } else {
                    Progressive(streamUrl = streamUrl)
                }

        // The slug is not kept in the row, so it always comes back empty.
        return EpisodeUIModel(
                this.id,
                this.podcastId,
                this.podcastTitle,
                this.description,
                EpisodeUIModel.dateFormat.format(date),
                date,
                this.title,
                this.imageUrl,
                this.isPremium,
                this.canBePlayed,
                this.duration,
                this.durationMillis,
                streamType,
                this.currentTime,
                EpisodeDownloadState.fromInt(downloadState, progress),
                queueType = this.queueType,
                podcastSlug = ""
        )
    }

    companion object {
        const val CurrentQueueType = 0
        const val ManualQueueType = 1
        const val AutomaticQueueType = 2

        private val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy - HH:mm:ss Z")

        /**
         * dbId is left at 0, so each inserted result becomes a new row. currentTime defaults to
         * the episode's startPlayingAt.
         */
        fun fromEpisodeUIModel(
                episode: EpisodeUIModel,
                position: Int,
                queueType: Int,
                currentTime: Long = episode.startPlayingAt
        ): PlaylistItem {
            return PlaylistItem().apply {
                this.id = episode.id
                this.position = position
                this.queueType = queueType
                this.podcastId = episode.podcastId
                this.podcastTitle = episode.podcastTitle
                this.description = episode.description
                // A null date is saved as an empty string, which toEpisodeUIModel later turns into
                // the current time.
                this.dateFormatted = episode.date?.format(formatter) ?: ""
                this.title = episode.title
                this.imageUrl = episode.imageUrl
                this.isPremium = episode.isPremium
                this.canBePlayed = episode.canBePlayed
                this.duration = episode.durationPretty
                this.durationMillis = episode.durationMillis
                this.streamType = episode.streamType.streamType
                this.streamUrl = episode.streamType.getUrl()
                this.progress = episode.listeningProgress
                this.downloadState = episode.state.toInt()
                this.currentTime = currentTime
            }
        }
    }
}
