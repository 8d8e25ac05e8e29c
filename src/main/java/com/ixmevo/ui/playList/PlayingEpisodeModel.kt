/*
 * Wraps an episode UI model so the renderer recycler view adapter can show it as a list row.
 */
package com.ixmevo.ui.playList

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest

@NoTest
data class PlayingEpisodeModel(
    val episodeUI: EpisodeUIModel
) : ViewModel
