/*
 * Concatenates previous episodes with newly mapped ones, whose indices restart at zero.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Episode

internal fun appendEpisodes(previousEpisodes: List<EpisodeUIModelWithIndex>, list: List<Episode>?): List<EpisodeUIModelWithIndex> {
    return (previousEpisodes + mapEpisodesWithIndex(list))
}
