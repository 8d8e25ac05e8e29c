/*
 * Holds one episode search hit, with its podcast's id, title and author carried alongside.
 */
package com.ixmevo.data.models

/**
 * The length and dateAdded fields stay as unparsed strings.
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
        val smallImageUrl: String
)
