/*
 * Describes one podcast entry in search results; author is the only field that may be null.
 */
package com.ixmevo.shared.data.models

data class PodcastSearchItemSchema(
    val id: String,
    val title: String,
    val description: String,
    val smallImageUrl: String,
    val author: String?,
    val isPremium: Boolean,
    val slug: String
)
