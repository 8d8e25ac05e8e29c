/*
 * Supplies a null content type for every valid index of the episode list.
 */
package com.ixmevo.ui.main.home.compose

import com.ixmevo.ui.episode.EpisodeUIModel

internal class NoContentType(private val items: List<EpisodeUIModel>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
