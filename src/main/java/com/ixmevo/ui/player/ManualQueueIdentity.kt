/*
 * Returns the given list unchanged, typed as non-null; a null argument makes the cast throw.
 */
package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel

object ManualQueueIdentity : (List<EpisodeUIModel>?) -> List<EpisodeUIModel> {
    override fun invoke(list: List<EpisodeUIModel>?): List<EpisodeUIModel> {
        return list as List<EpisodeUIModel>
    }
}
