/*
 * Holds an episode together with the index it had on a list.
 */
package com.ixmevo.ui.playList

import com.ixmevo.shared.feature.common.EpisodeModelCompose

data class SavedEpisodeUndoCached(
    val episode: EpisodeModelCompose,
    val indexOnList: Int
)
