/*
 * Pairs an episode model with its list index for the recycler adapter, which matches rows by
 * episode id; the index plays no part in either check.
 */
package com.ixmevo.ui.podcast

import com.github.vivchar.rendererrecyclerviewadapter.DiffCallback
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.feature.common.EpisodeUIModel

data class EpisodeUIModelWithIndex(val episodeUIModel: EpisodeUIModel, val index: Int) :
    DiffCallback<EpisodeUIModelWithIndex>(), ViewModel {
    override fun areItemsTheSame(
        oldItem: EpisodeUIModelWithIndex,
        newItem: EpisodeUIModelWithIndex
    ): Boolean {
        return oldItem.episodeUIModel.id == newItem.episodeUIModel.id
    }

    override fun areContentsTheSame(
        oldItem: EpisodeUIModelWithIndex,
        newItem: EpisodeUIModelWithIndex
    ): Boolean {
        // Only state, listening progress and the saved flag count, so a change to any other
        // episode field is not seen as new content.
        return oldItem.episodeUIModel.state == newItem.episodeUIModel.state
                && oldItem.episodeUIModel.listeningProgress == newItem.episodeUIModel.listeningProgress
                && oldItem.episodeUIModel.isSaved == newItem.episodeUIModel.isSaved
    }
}
