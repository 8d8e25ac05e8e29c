/*
 * Derives the title and HomeFeedEpisode list from a Content unless given explicitly; null episodes
 * stay null.
 */
package com.ixmevo.shared.data.models

data class ListOfEpisodes(
    private val content: Content,
    val title: String? = content.title,
    val episodes: List<HomeFeedEpisode>? = content.episodes?.map {
        HomeFeedEpisode(
            it
        )
    },
)
