/*
 * Packs an episode id and the browse context it was picked from into one '#'-separated media id,
 * and parses such strings back into the matching subtype.
 */
package com.ixmevo.player.queue

sealed class AndroidAutoMediaId(val id: String) {
    /**
     * Text before the first '#', which is the episode id for every subtype; e.g. "42#podcast#7"
     * gives "42".
     */
    val mediaId: String
        get() = id.split("#").first()

    data class Podcast(val podcastId: String, val episodeId: String) :
        AndroidAutoMediaId("$episodeId#podcast#$podcastId")

    data class PlayNow(val episodeId: String) : AndroidAutoMediaId("$episodeId#playNow")
    data class Downloads(val episodeId: String) : AndroidAutoMediaId("$episodeId#downloads")
    data class RegularId(val episodeId: String) : AndroidAutoMediaId(episodeId)

    companion object {
        fun fromId(id: String): AndroidAutoMediaId {
            val splittedId = id.split("#")
            // The second segment picks the subtype, and a missing or unknown one falls back to
            // RegularId. "42#podcast#7" parses to Podcast(podcastId = "7", episodeId = "42"),
            // while "42#podcast" lacks a third segment and throws IndexOutOfBoundsException.
            return when (splittedId.getOrNull(1)) {
                "playNow" -> PlayNow(splittedId[0])
                "podcast" -> Podcast(splittedId[2], splittedId[0])
                "downloads" -> Downloads(splittedId[0])
                else -> RegularId(splittedId[0])
            }
        }
    }
}
