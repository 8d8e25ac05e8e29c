package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.shared.data.repositories.mapData
import kotlin.coroutines.cancellation.CancellationException

suspend fun PodcastDetailsViewModel.LoadMoreEpisodes(previousEpisodes: List<EpisodeUIModelWithIndex>): Resource<List<EpisodeUIModelWithIndex>> {
    // Cancellation is rethrown; any other exception becomes an empty resource holding the previous episodes instead of reaching the caller.
    return try {
        // Reads the current page counter; this function never advances it.
        episodesRepository.getPodcastEpisodes(
            id = currentPodcastId,
            page = page,
            pageSize = pageSize,
            orderBy = episodeOrder.paramValue,
            previous = emptyList()
        ).mapData {
            appendEpisodes(previousEpisodes, it)
        }
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        Resource.empty(previousEpisodes)
    }
}
