/*
 * Holds mutable episode data for the podcast UI and works out player timing from a length string
 * and a saved position. getPlayerInfo splits both strings on colons and parses each part, using
 * zero for any part that is missing or unparsable. It returns the total length, the start offset
 * in milliseconds and a formatted duration in an EpisodePlayerInfo.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.utils.time.LengthTimeFormatter
import java.util.concurrent.TimeUnit

class Episode {
    var dbId: Long = 0
    var id: Long = 0
    var podcastId: Long = 0
    var title = ""
    var description = ""
    var podcastTitle = ""
    var imageUrl = ""
    var wideImageUrl: String? = ""
    var smallImageUrl: String? = ""
    var mediumImageUrl: String? = ""
    var authorFullName: String? = ""
    var dateAdded = ""
    /**
     * Assigning null stores an empty list, so this property never reads as null.
     */
    var types: List<String>? = emptyList()
        set(types) {
            field = types ?: emptyList()
        }
    var isPremium = false
    var length: String? = ""
    var url = ""
    var hlsV3Url: String? = ""
    var smoothStreamingUrl: String? = ""
    var hasCompleted = false
    var hasPlayed = false

    var episodeCanBePlayed = false

    var currentSpot = ""
    var isSaved = false

    companion object {
        fun getPlayerInfo(length: String?, currentSpot: String): EpisodePlayerInfo {
            // A null length counts as zero; "01:05:30" gives 65 total minutes and 3930 total
            // seconds.
            val episodeTime = length?.split(":") ?: listOf("0", "0", "0")
            val hours = episodeTime.getOrNull(0)?.toIntOrNull() ?: 0
            val minutes = episodeTime.getOrNull(1)?.toIntOrNull() ?: 0
            // A missing or unparsable seconds part counts as 0, e.g. "1:30" gives 5400 seconds.
            val seconds = episodeTime.getOrNull(2)?.toIntOrNull() ?: 0

            val totalMinutes = (hours * 60) + minutes
            val totalSeconds = totalMinutes * 60 + seconds

            val time = currentSpot.split(":").toMutableList()
            // A two-part position is read as minutes and seconds, so hours are padded in front:
            // "12:30" becomes 0 hours, 12 minutes and 30 seconds.
            if (time.size == 2) {
                time.add(0, "00")
            }

            // Parts are parsed as doubles and truncated, so "12:30.7" starts at 750000 ms.
            val hrs = time.getOrNull(0)?.toDoubleOrNull()?.toLong() ?: 0
            val min = time.getOrNull(1)?.toDoubleOrNull()?.toLong() ?: 0
            val sec = time.getOrNull(2)?.toDoubleOrNull()?.toLong() ?: 0
            val startPlayingAtMillis = TimeUnit.HOURS.toMillis(hrs) +
                    TimeUnit.MINUTES.toMillis(min) +
                    TimeUnit.SECONDS.toMillis(sec)

            val formatter = LengthTimeFormatter()
            // A null result from the formatter is returned as an empty string.
            val durationSeparated = formatter.format(length)

            return EpisodePlayerInfo(
                totalMinutes,
                totalSeconds,
                startPlayingAtMillis,
                durationSeparated ?: ""
            )
        }
    }
}
