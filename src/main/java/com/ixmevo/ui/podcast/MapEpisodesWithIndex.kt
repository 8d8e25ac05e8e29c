/*
 * Wraps each episode as a UI model paired with its zero-based position, so three episodes get 0, 1
 * and 2, and a null list gives an empty result.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.feature.common.EpisodeUIModel

internal fun mapEpisodesWithIndex(list: List<Episode>?): List<EpisodeUIModelWithIndex> {
    return list?.mapIndexed { index, episode ->
        EpisodeUIModelWithIndex(EpisodeUIModel.fromEpisode(episode), index)
    } ?: emptyList()
}
