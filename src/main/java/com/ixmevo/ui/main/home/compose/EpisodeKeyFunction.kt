/*
 * Builds a list key from the episode's hash code combined with its list index.
 */
package com.ixmevo.ui.main.home.compose

import com.ixmevo.ui.episode.EpisodeUIModel

internal object EpisodeKeyFunction : (Int, EpisodeUIModel) -> Any {
    override operator fun invoke(index: Int, item: EpisodeUIModel) = "${item.hashCode()}, index: $index"
}
