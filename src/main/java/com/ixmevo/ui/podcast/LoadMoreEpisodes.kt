package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.shared.data.repositories.mapData

suspend fun PodcastDetailsViewModel.LoadMoreEpisodes(previousEpisodes: List<EpisodeUIModelWithIndex>): Resource<List<EpisodeUIModelWithIndex>> {
    // Any exception becomes an empty resource instead of reaching the caller.
    return try {
        // Reads the current page counter; this function never advances it.
        val data = episodesRepository.getPodcastEpisodes(
            id = currentPodcastId,
            page = page,
            pageSize = pageSize,
            orderBy = episodeOrder.paramValue,
            previous = emptyList()
        ).mapData {
            appendEpisodes(previousEpisodes, it)
        }
        data
    } catch (ex: Exception) {
        Resource.empty(null)
    }
}
