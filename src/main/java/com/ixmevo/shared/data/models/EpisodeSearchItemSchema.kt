/*
 * Holds one episode search result as an immutable value: podcast and episode details, optional
 * image and stream URLs, and per-listener playback state.
 */
package com.ixmevo.shared.data.models

/**
 * Optional strings default to an empty string except url, which defaults to null, so callers may
 * see either.
 */
data class EpisodeSearchItemSchema(
    val id: Long,
    val podcastId: Long,
    val podcastTitle: String,
    val podcastAuthor: String,
    val title: String,
    val description: String,
    val isPremium: Boolean,
    val length: String,
    val dateAdded: String,
    val smallImageUrl: String,
    val isRss: Boolean,
    val wideImageUrl: String? = "",
    val mediumImageUrl: String? = "",
    val authorFullName: String? = "",
    val url: String? = null,
    val hlsV3Url: String? = "",
    val smoothStreamingUrl: String? = "",
    val hasCompleted: Boolean = false,
    val hasPlayed: Boolean = false,
    val episodeCanBePlayed: Boolean = false,
    val currentSpotSec: Long = 0L,
    val isSaved: Boolean = false
)
