/*
 * Stores an episode as a Room row and converts between that row and Episode: fromEpisode copies an
 * Episode's fields into a fresh entity, and toEpisode builds an Episode from the stored fields.
 * The companion also turns a length string and a saved position into an EpisodePlayerInfo holding
 * minute and second totals, a start offset in milliseconds and a formatted duration. Rows are
 * keyed by dbId, not by the episode's id.
 */
package com.ixmevo.shared.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixmevo.shared.utils.LengthTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Room row of a downloaded episode, in table Episode.
 */
@Entity(tableName = "Episode")
class EpisodeEntity() {
    companion object {
        /**
         * Leaves dbId at 0 so Room generates a key on insert, and leaves types at its empty
         * default.
         */
        fun fromEpisode(episode: Episode): EpisodeEntity {
            val entity = EpisodeEntity()
            entity.id = episode.id
            entity.podcastId = episode.podcastId
            entity.title = episode.title
            entity.description = episode.description
            entity.podcastTitle = episode.podcastTitle
            entity.imageUrl = episode.imageUrl
            entity.wideImageUrl = episode.wideImageUrl
            entity.smallImageUrl = episode.smallImageUrl
            entity.mediumImageUrl = episode.mediumImageUrl
            entity.authorFullName = episode.authorFullName
            entity.dateAdded = episode.dateAdded
            entity.isPremium = episode.isPremium
            entity.length = episode.length
            entity.url = episode.url
            entity.hlsV3Url = episode.hlsV3Url
            entity.smoothStreamingUrl = episode.smoothStreamingUrl
            entity.hasCompleted = episode.hasCompleted
            entity.hasPlayed = episode.hasPlayed
            entity.episodeCanBePlayed = episode.episodeCanBePlayed
            entity.currentSpotSec = episode.currentSpotSec
            entity.isSaved = episode.isSaved
            entity.isRss = episode.isRss
            return entity
        }

        // length is "hours:minutes:seconds"; missing seconds count as zero
        fun getPlayerInfo(length: String?, currentSpotSec: Long): EpisodePlayerInfo {
            // A null length falls back to "0:0:0", giving 0 seconds; an empty string also gives 0.
            val parts = length?.split(":") ?: listOf("0", "0", "0")
            // Parts are read by position, so a single number such as "2" counts as hours, and any
            // part that is not an integer becomes 0, so "1:xx:05" gives 3605 seconds.
            val minutes = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val seconds = parts.getOrNull(2)?.toIntOrNull() ?: 0
            val hours = parts.getOrNull(0)?.toIntOrNull() ?: 0
            // Example: "1:02:03" gives totalMinutes 62 and totalSeconds 3723. "1:30" gives 90 and
            // 5400.
            val totalMinutes = hours * 60 + minutes
            val totalSeconds = totalMinutes * 60 + seconds
            // startPlayingAtMillis converts the saved position, so 75 seconds becomes 75000;
            // durationSeparated is the formatter's text, or empty when the formatter returns null.
            return EpisodePlayerInfo(
                totalMinutes = totalMinutes,
                totalSeconds = totalSeconds,
                startPlayingAtMillis = TimeUnit.SECONDS.toMillis(currentSpotSec),
                durationSeparated = LengthTimeFormatter().format(length) ?: ""
            )
        }
    }

    var id: Long = 0
    var podcastId: Long = 0
    var title: String = ""
    var description: String = ""
    var podcastTitle: String = ""
    var imageUrl: String = ""

    var wideImageUrl: String? = ""
    var smallImageUrl: String? = ""
    var mediumImageUrl: String? = ""
    var authorFullName: String? = ""

    var dateAdded: String = ""
    var isPremium: Boolean = false
    var length: String? = ""
    var url: String = ""
    var hlsV3Url: String? = ""
    var smoothStreamingUrl: String? = ""

    /**
     * The setter swaps a null for an empty list and the default is empty, so the field never holds
     * null even though its type allows it.
     */
    var types: List<String>? = listOf()
        set(value) {
            if (value == null)
                field = listOf()
            else
                field = value
        }

    var hasCompleted: Boolean = false
    var hasPlayed: Boolean = false
    var episodeCanBePlayed: Boolean = false
    var currentSpotSec: Long = 0
    var isSaved: Boolean = false

    var isRss: Boolean = false

    /**
     * dbId is the table key, while id from Episode is a plain column, so nothing here stops two
     * rows sharing the same id.
     */
    @PrimaryKey(autoGenerate = true)
    var dbId: Long = 0

    /**
     * Arguments are positional, so their order must match Episode's constructor; dbId and types
     * are not passed.
     */
    fun toEpisode(): Episode {
        return Episode(
            id,
            podcastId,
            title,
            description,
            podcastTitle,
            imageUrl,

            wideImageUrl,
            smallImageUrl,
            mediumImageUrl,
            authorFullName,

            dateAdded,
            isPremium,
            length,
            url,
            hlsV3Url,
            smoothStreamingUrl,
            hasCompleted,
            hasPlayed,
            episodeCanBePlayed,
            currentSpotSec,
            isRss,
            isSaved
        )
    }
}
