/*
 * Models the three kinds of search result (podcast, audiobook and episode) as variants of one
 * sealed type sharing an image url and title. A `when` over SearchResultUI can therefore cover
 * every case without an else branch.
 */
package com.ixmevo.shared.data.models

sealed class SearchResultUI(
    open val imageUrl: String,
    open val title: String
) {

    data class Podcast(
        val id: String,
        val isPremium: Boolean,
        override val imageUrl: String,
        override val title: String,
        val description: String,
        val authorName: String?,
        val slug: String,
    ) : SearchResultUI(imageUrl, title)

    data class Audiobook(
        val id: String,
        override val imageUrl: String,
        override val title: String,
        val authors: List<String>?,
        val durationSec: Long
    ) : SearchResultUI(imageUrl, title)

    /**
     * Keeps the full Episode alongside its flattened display fields. Its id and podcastId are
     * Longs, while Podcast and Audiobook use String ids.
     */
    data class SearchEpisode(
        val id: Long,
        override val imageUrl: String,
        override val title: String,
        val description: String,
        val podcastTitle: String,
        val podcastId: Long,
        val podcastAuthor: String,
        val releasedDate: String,
        val length: String?,
        val tag: EpisodeTag,
        val episode: Episode
    ) : SearchResultUI(imageUrl, title)
}
