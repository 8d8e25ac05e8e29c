/*
 * Resolves a spoken query to one episode to play. Feed episodes and subscribed podcasts are loaded
 * on the IO dispatcher, with any failure becoming an empty list. Titles are then scored by how
 * many query words they contain. A matching feed episode wins; otherwise the best-matching
 * podcast's first episode is returned, and failing that the first feed episode.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.common.PodcastUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayFromVoiceSearch(
    val episodesRepository: EpisodesRepository,
    val podcastRepository: PodcastRepository
) {
    suspend fun findBestEpisode(query: String, fromDate: String): Episode? {
        // Empty words from repeated or surrounding spaces are dropped; an empty query still falls
        // through to the first feed episode.
        val words = query.split(" ").filter { it.isNotEmpty() }
        
        val episodes = withContext(Dispatchers.IO) { 
            // Only one page of up to 50 uncompleted episodes from fromDate is searched.
            try { episodesRepository.getFeed(fromDate = fromDate, onlyUncompleted = true, previous = emptyList(), page = 0, pageSize = 50).data ?: emptyList() } catch(e: Exception) { emptyList() }
        }
        
        val podcasts = withContext(Dispatchers.IO) { 
            try { podcastRepository.getMyPodcasts().data ?: emptyList() } catch(e: Exception) { emptyList() }
        }

        // Pick the feed episode whose title contains the most query words
        var bestEpisode: Episode? = null
        var bestEpScore = 0
        for (ep in episodes) {
            var score = 0
            for (w in words) {
                // This is a case-insensitive substring match, so "news" also scores for
                // "Newsroom".
                if (ep.title.contains(w, ignoreCase = true)) score++
            }
            // Strict greater-than keeps the earliest of tied titles and needs at least one hit:
            // for "daily news", "The Daily News" scores 2 and beats "News Hour" at 1.
            if (score > bestEpScore) {
                bestEpScore = score
                bestEpisode = ep
            }
        }
        if (bestEpisode != null) return bestEpisode

        // Otherwise pick the subscribed podcast whose title matches the most query words
        var bestPod: PodcastUIModel? = null
        var bestPodScore = 0
        for (pod in podcasts) {
            var score = 0
            for (w in words) {
                if (pod.title.contains(w, ignoreCase = true)) score++
            }
            if (score > bestPodScore) {
                bestPodScore = score
                bestPod = PodcastUIModel.fromPodcast(pod)
            }
        }

        if (bestPod != null) {
            val podEpisode = withContext(Dispatchers.IO) {
                // Page 0 with size 1 gives that podcast's first listed episode; an empty or failed
                // result falls back to the first feed episode.
                try { episodesRepository.getPodcastEpisodes(bestPod.id, 0, 1).data?.firstOrNull() } catch (e: Exception) { null }
            }
            return podEpisode ?: episodes.firstOrNull()
        }
        
        return episodes.firstOrNull()
    }
}
