package com.ixmevo.ui.main.home.compose

import com.ixmevo.shared.feature.common.EpisodeUIModel

/**
 * The index must lie within items, because the lookup throws before null is returned.
 */
internal class HomeBannerEpisodeType(
    private val items: List<EpisodeUIModel>,
) : ((Int) -> Any?) {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        val item = items[index]

        return null
    }
}
