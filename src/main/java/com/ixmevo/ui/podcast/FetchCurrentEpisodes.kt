/*
 * Fetches page zero of the current podcast's episodes with forced refresh, using the view model's
 * page size and episode order.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.FetchCurrentEpisodes(): Resource<List<Episode>> {
    return episodesRepository.getPodcastEpisodes(currentPodcastId, page = 0, pageSize = pageSize, forceRefresh = true, orderBy = episodeOrder.paramValue)
}
