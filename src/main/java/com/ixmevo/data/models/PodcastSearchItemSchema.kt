/*
 * Holds one podcast entry of a search result as immutable values.
 */
package com.ixmevo.data.models

data class PodcastSearchItemSchema (
    val id: Long,
    val title: String,
    val description: String,
    val smallImageUrl: String,
    val author: String,
    val isPremium: Boolean
)
