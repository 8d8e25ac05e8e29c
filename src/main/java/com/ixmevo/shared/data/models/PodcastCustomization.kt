/*
 * Holds a podcast's title, image, and mutable bookmark and notification flags.
 */
package com.ixmevo.shared.data.models

data class PodcastCustomization(
    val id: Long = 0,
    val title: String,
    val imageUrl: String?,
    var isBookmarked: Boolean,
    var preferNotification: Boolean
)
