/*
 * Makes the same forced-refresh, page-zero episode request as FetchCurrentEpisodes, only with the
 * named arguments in another order.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.FetchEpisodesResource(): Resource<List<Episode>> {
    return episodesRepository.getPodcastEpisodes(currentPodcastId, page = 0, pageSize = pageSize, orderBy = episodeOrder.paramValue, forceRefresh = true)
}
