/*
 * Turns an (index, episode) key function into an index-only key by fetching the episode at that
 * index from items.
 */
package com.ixmevo.ui.main.home.compose

import com.ixmevo.ui.episode.EpisodeUIModel

internal class EpisodeKeyAt(
    private val key: (Int, EpisodeUIModel) -> Any,
    private val items: List<EpisodeUIModel>
) : (Int) -> Any {
    override operator fun invoke(index: Int) = key(index, items[index])
}
