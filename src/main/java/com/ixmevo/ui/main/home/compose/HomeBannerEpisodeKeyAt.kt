/*
 * Turns a key function that takes an index and an episode into one that takes only the index, by
 * looking the episode up in items; an out-of-range index throws.
 */
package com.ixmevo.ui.main.home.compose

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal class HomeBannerEpisodeKeyAt(
    private val key: (Int, EpisodeUIModel) -> Any,
    private val items: List<EpisodeUIModel>,
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        val item = items[index]

        return key(
            index,
            item
        )
    }
}
