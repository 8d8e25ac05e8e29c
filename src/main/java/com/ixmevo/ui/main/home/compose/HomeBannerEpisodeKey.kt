/*
 * Builds a lazy-list key from an episode's hash code and its index; hash 42 at index 3 gives "42,
 * index: 3".
 */
package com.ixmevo.ui.main.home.compose

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object HomeBannerEpisodeKey : ((Int, EpisodeUIModel) -> Any) {
    override fun invoke(
        index: Int,
        item: EpisodeUIModel,
    ): Any = "${item.hashCode()}, index: $index"
}
