/*
 * Converter that keeps only each episode's id, building EpisodeUIModel.empty for each item, so the
 * output matches the input's order and size.
 */
package com.ixmevo.shared.utils

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.feature.common.EpisodeUIModel

class FakeEpisodesConverter : EpisodesConverter {
    override fun convert(episodes: List<Episode>): List<EpisodeUIModel> {
        return episodes.map {
            EpisodeUIModel.empty(
                id = it.id
            )
        }
    }
}
