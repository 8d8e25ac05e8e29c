/*
 * Builds and holds the display state of one podcast episode for a list adapter. fromEpisode turns
 * an Episode into this model: it moves the added date into the system zone, picks an image URL and
 * a stream type, and derives duration and resume position through Episode.getPlayerInfo. Callers
 * change the var fields in place afterwards, and the resume helpers and listeningProgress compare
 * startPlayingAt with durationMillis. empty() gives a placeholder that isEmpty recognises by id.
 */
package com.ixmevo.ui.episode

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.data.repositories.Cache
import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.ui.player.SleepTimer
import com.ixmevo.ui.podcast.Episode
import com.ixmevo.utils.time.LengthTimeFormatter
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class EpisodeUIModel(
        val id: Long,
        val podcastId: Long,
        val podcastTitle: String = "",
        val description: String = "",
        val dateFormatted: String,
        val date: ZonedDateTime?,
        val title: String,
        val imageUrl: String? = null,
        val isPremium: Boolean,
        val canBePlayed: Boolean,
        val durationPretty: String,
        val durationMillis: Long,
        val streamType: StreamTypes,
        var startPlayingAt: Long,
        var state: EpisodeDownloadState,
        var onlyInPackage: Boolean = false,
        var hasCompleted: Boolean = false,
        var isPlaying: Boolean = false,
        var isBuffering: Boolean = false,
        var queueType: Int,
        val durationSeparated: String,
        var isSaved: Boolean = false
) : ViewModel {

    /**
     * This makes listeningProgress 100. For episodes longer than one second, it also makes
     * getStartPlayAtForExoplayer return 0.
     */
    fun markAsPlayed() {
        startPlayingAt = durationMillis
    }

    /**
     * Only the id is compared, with empty()'s default of 0, so any model with id 0 counts as
     * empty.
     */
    fun isEmpty() = id == empty().id

    val downloadId: String
        get() = "$id"

    // Starts over when the saved position is within the last second of the episode.
    fun getStartPlayAtForExoplayer(): Long {
        // For episodes of one second or less, the last-second window would cover the whole
        // episode, so the stored position is kept. Example: duration 10000 with position 9500
        // gives 9500 >= 9000, so playback starts at 0.
        if (durationMillis <= TimeUnit.SECONDS.toMillis(1))
            return startPlayingAt
        else
            return if (startPlayingAt >= durationMillis - TimeUnit.SECONDS.toMillis(1)) 0 else startPlayingAt
    }

    // Prefers the cached last played position over the stored one.
    fun getStartPlayAtForExoplayer(cache: Cache<Long, String>): Long {
        // The duration is truncated to whole seconds and formatted into the length text that
        // getPlayerInfo takes with the cached position.
        val episodeDuration = TimeUnit.MILLISECONDS.toSeconds(this.durationMillis).toInt()
        val length = SleepTimer.formatPlayerTime(episodeDuration)
        // Only the pair's second value is used.
        val lastPlayedValue = cache[this.id]
        return if (lastPlayedValue != null) {
            val playerInfo = Episode.getPlayerInfo(
                    length,
                    lastPlayedValue.second)
            // A zero duration skips the check here and returns the parsed position. Example:
            // duration 60000 with a cached position of 59500 gives 0.
            if (this.durationMillis > 0 && this.durationMillis - playerInfo.startPlayingAtMillis <= TimeUnit.SECONDS.toMillis(1)) 0 else playerInfo.startPlayingAtMillis
        } else
            getStartPlayAtForExoplayer()
    }

    /**
     * This is truncated to an integer, so 30000 of 120000 gives 25. With a zero duration the float
     * division yields NaN or infinity, which toInt maps to 0 or Int.MAX_VALUE.
     */
    val listeningProgress: Int
        get() = ((this.startPlayingAt.toFloat() / this.durationMillis) * 100).toInt()

    companion object {
        val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        fun fromEpisode(episode: Episode): EpisodeUIModel {
            // dateAdded must be an ISO date-time carrying an offset or zone, or parse throws.
            val date = ZonedDateTime.parse(episode.dateAdded, DateTimeFormatter.ISO_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault())
            val lastPlayedValue = episode.currentSpot
            val length = episode.length
            val (_, episodeDuration, startPlayingAtMillis, separatedDuration) =
                    Episode.getPlayerInfo(length, lastPlayedValue)
            // The medium image is preferred, then the plain, wide and small ones. The result is
            // null if all are blank.
            val imageUrl = listOf(episode.mediumImageUrl, episode.imageUrl, episode.wideImageUrl, episode.smallImageUrl).firstOrNull { !it.isNullOrBlank() }

            // HLS wins over smooth streaming, and episode.url is the fallback.
            val streamType: StreamTypes = when {
                !episode.hlsV3Url.isNullOrBlank() -> HLS(episode.hlsV3Url!!)
                !episode.smoothStreamingUrl.isNullOrBlank() -> SmoothStream(episode.smoothStreamingUrl!!)
                else -> Progressive(episode.url)
            }
            // durationMillis comes from getPlayerInfo's duration in seconds, while durationPretty
            // is formatted from the raw length and falls back to an empty string.
            return EpisodeUIModel(
                    episode.id,
                    episode.podcastId,
                    episode.podcastTitle,
                    episode.description,
                    date.format(dateFormat),
                    date,
                    episode.title,
                    imageUrl,
                    episode.isPremium,
                    episode.episodeCanBePlayed,
                    LengthTimeFormatter().format(episode.length) ?: "",
                    TimeUnit.SECONDS.toMillis(episodeDuration.toLong()),
                    streamType,
                    startPlayingAt = startPlayingAtMillis,
                    state = EpisodeDownloadState.NotDownloaded,
                    hasCompleted = episode.hasCompleted,
                    queueType = 2,
                    durationSeparated = separatedDuration,
                    isSaved = episode.isSaved
            )
        }

        // The placeholder has zero duration and an empty HLS stream.
        fun empty(id: Long = 0, date: ZonedDateTime? = null): EpisodeUIModel {
            return EpisodeUIModel(
                    id,
                    0,
                    "",
                    "",
                    "",
                    date,
                    "",
                    null,
                    false,
                    false,
                    "",
                    0,
                    HLS(""),
                    startPlayingAt = 0,
                    state = EpisodeDownloadState.NotDownloaded,
                    queueType = 2,
                    durationSeparated = "",
                    isSaved = false
            )
        }
    }
}
