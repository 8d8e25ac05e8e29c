/*
 * Maps each Episode through EpisodeUIModel.fromEpisode, keeping order and size; an empty list
 * gives an empty list.
 */
package com.ixmevo.shared.utils

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.feature.common.EpisodeUIModel

class EpisodesConverterImpl : EpisodesConverter {
    override fun convert(episodes: List<Episode>): List<EpisodeUIModel> {
        return episodes.map {
            EpisodeUIModel.fromEpisode(it)
        }
    }
}
