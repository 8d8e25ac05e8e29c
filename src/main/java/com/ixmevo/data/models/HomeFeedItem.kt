package com.ixmevo.data.models

import com.ixmevo.R
import com.ixmevo.ui.podcast.Episode
import okhttp3.internal.toLongOrDefault

/**
 * color holds a resource id, not a colour value, and defaults to R.color.ixmevo_soft_white.
 */
data class HomeFeedItem(
    val imageUrl: String?,
    val name: String?,
    val destination: String?,
    val subHeader: String?,
    val mainHeader: String?,
    val shortDescription: String?,
    val type: String?,
    val podcastId: Long?,
    val podcastTitle: String?,
    val isPlayable: Boolean,
    val episodeData: Episode?,
    val hasPodcastBookmark: Boolean?,
    val isBigCard: Boolean,
    val color: Int = R.color.ixmevo_soft_white,
    val title: String?,
    val length: String?,
    val dateAdded: String?,
    val isPremium: Boolean?,
    val description: String?
) {
    // The id is the last ":"-separated part of the destination, or -1 if it is missing or not a number
    fun getId(): Long {
        // For example, "podcast: 42" gives 42, while "podcast:abc" or a null destination gives -1.
        return destination?.split(":")?.lastOrNull()?.trim()?.toLongOrDefault(-1) ?: -1L
    }
}
