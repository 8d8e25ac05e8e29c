/*
 * The defaults take the title from content and wrap each content episode in HomeFeedEpisode; null
 * episodes stay null.
 */
package com.ixmevo.data.models

data class ListOfEpisodes(
    private val content: Content,
    val title: String? = content.title,
    val episodes: List<HomeFeedEpisode>? = content.episodes?.map { HomeFeedEpisode(it) }
)
