/*
 * Builds and parses media id strings of the form described below. Each subclass writes its origin
 * tag into the id in its constructor. fromId reverses this by choosing the subclass from the
 * second "#" segment.
 */
package com.ixmevo.shared.feature.queue

sealed class AndroidAutoMediaId(val id: String) {
    /**
     * Takes the text before the first "#". For example, Podcast("7", "42") has id "42#podcast#7",
     * which gives "42".
     */
    val mediaId: String get() = id.split("#").first()

    // Media id has the format of:  <episodeId>#<fromOrigin>#<extra data>
    data class RegularId(val episodeId: String) : AndroidAutoMediaId(episodeId)

    data class PlayNow(val episodeId: String) : AndroidAutoMediaId("$episodeId#$PlayNowOrigin")

    data class Podcast(val podcastId: String, val episodeId: String) : AndroidAutoMediaId("$episodeId#$PodcastOrigin#$podcastId")

    data class Downloads(val episodeId: String) : AndroidAutoMediaId("$episodeId#$DownloadsOrigin")

    companion object {
        private const val PlayNowOrigin = "playNow"
        private const val PodcastOrigin = "podcast"
        private const val DownloadsOrigin = "downloads"

        fun fromId(id: String): AndroidAutoMediaId {
            val split = id.split("#")
            return when (split.getOrNull(1)) {
                PlayNowOrigin -> PlayNow(split[0])
                // The podcast id comes from the third segment, so an id like "42#podcast" with no
                // third part throws IndexOutOfBoundsException. An unknown or missing origin falls
                // back to RegularId, which keeps only the first segment.
                PodcastOrigin -> Podcast(split[2], split[0])
                DownloadsOrigin -> Downloads(split[0])
                else -> RegularId(split[0])
            }
        }
    }
}
