/*
 * Immutable podcast episode record with metadata, stream URLs and playback state, plus a tag
 * derived from its flags and copies with one stream URL swapped.
 */
package com.ixmevo.shared.data.models

data class Episode(
    val id: Long = 0L,
    val podcastId: Long = 0L,
    val title: String = "",
    val description: String = "",
    val podcastTitle: String = "",
    val imageUrl: String = "",
    val wideImageUrl: String? = "",
    val smallImageUrl: String? = "",
    val mediumImageUrl: String? = "",
    val authorFullName: String? = "",
    val dateAdded: String = "",
    val isPremium: Boolean = false,
    val length: String? = "",
    val url: String = "",
    val hlsV3Url: String? = "",
    val smoothStreamingUrl: String? = "",
    val hasCompleted: Boolean = false,
    val hasPlayed: Boolean = false,
    val episodeCanBePlayed: Boolean = false,
    val currentSpotSec: Long = 0L,
    val isRss: Boolean = false,
    val isSaved: Boolean = false
) {

    /**
     * Both flags true falls to else, so RSS outranks Premium; only premium without RSS yields
     * Premium.
     */
    val tag: EpisodeTag
        get() = when {
            !isPremium && isRss -> EpisodeTag.RSS
            isPremium && !isRss -> EpisodeTag.Premium
            !isPremium && !isRss -> EpisodeTag.None
            else -> EpisodeTag.RSS
        }

    /**
     * Returns a copy, leaving this instance unchanged; stream types other than HLS and
     * SmoothStream overwrite the plain url.
     */
    fun updateStreamType(streamType: StreamTypes) = when (streamType) {
        is HLS -> copy(hlsV3Url = streamType.url)
        is SmoothStream -> copy(smoothStreamingUrl = streamType.url)
        else -> copy(url = streamType.url)
    }
}
