/*
 * Contract for turning data-layer Episode lists into EpisodeUIModel lists for display.
 */
package com.ixmevo.shared.utils

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.feature.common.EpisodeUIModel

interface EpisodesConverter {
    fun convert(episodes: List<Episode>): List<EpisodeUIModel>
}
