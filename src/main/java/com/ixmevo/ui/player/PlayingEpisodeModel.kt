/*
 * Wraps one EpisodeUIModel as the adapter item for the current-episode cell.
 */
package com.ixmevo.ui.player

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.ui.episode.EpisodeUIModel

data class PlayingEpisodeModel(val episodeUI: EpisodeUIModel) : ViewModel
