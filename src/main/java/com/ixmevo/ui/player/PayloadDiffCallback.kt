/*
 * Decides which rows of the player screen's list count as the same item, whether their contents
 * changed, and what change payload to pass on. Rows match by model type plus episode id or header
 * title, while player rows of any kind match each other. The payload is the new model itself when
 * its type matches the old one.
 */
package com.ixmevo.ui.player

import com.github.vivchar.rendererrecyclerviewadapter.DefaultDiffCallback
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.playList.PlayerModel
import com.ixmevo.ui.playList.PlayingEpisodeModel
import com.ixmevo.ui.playList.PlaylistHeaderModel

@NoTest
class PayloadDiffCallback: DefaultDiffCallback<ViewModel>() {

    override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean = when {
        // Matches only another playing-episode row with the same episode id; the takeIf check runs
        // first, so the cast after && is only reached when it cannot fail.
        oldItem is PlayingEpisodeModel -> newItem.takeIf { it is PlayingEpisodeModel } != null && oldItem.episodeUI.id == (newItem as PlayingEpisodeModel).episodeUI.id
        // Any two player rows count as one item, so the player row keeps its position and is
        // rebound rather than removed and re-added.
        oldItem is PlayerModel -> newItem.takeIf { it is PlayerModel } != null
        oldItem is PlaylistHeaderModel -> oldItem.title == (newItem as? PlaylistHeaderModel)?.title
        oldItem is EpisodeUIModel -> newItem.takeIf { it is EpisodeUIModel } != null && oldItem.id == (newItem as EpisodeUIModel).id
        else -> false
    }

    override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean = when {
        // Player rows never report a content change.
        oldItem is PlayerModel -> true
        oldItem is PlayingEpisodeModel -> oldItem.episodeUI == (newItem as? PlayingEpisodeModel)?.episodeUI
        oldItem is EpisodeUIModel -> oldItem == (newItem as? EpisodeUIModel)
        oldItem is PlaylistHeaderModel -> oldItem.title == (newItem as? PlaylistHeaderModel)?.title
        else -> false
    }

    /**
     * Returns the new model when it has the same type as the old one, so a bind with payloads
     * receives the fresh model; a type mismatch or any other model type gives null.
     */
    override fun getChangePayload(oldItem: ViewModel, newItem: ViewModel): Any? {
        return when (oldItem) {
            is EpisodeUIModel -> newItem.takeIf { it is EpisodeUIModel }
            is PlayerModel -> newItem.takeIf { it is PlayerModel }
            is PlayingEpisodeModel -> newItem.takeIf { it is PlayingEpisodeModel }
            is PlaylistHeaderModel -> newItem.takeIf { it is PlaylistHeaderModel }
            else -> null
        }
    }
}
