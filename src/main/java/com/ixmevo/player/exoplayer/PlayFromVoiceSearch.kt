/*
 * Picks an episode to play for a spoken search query by counting how many of the query's words
 * each title contains. It loads up to 50 feed episodes and the user's podcasts on the IO
 * dispatcher, and any load failure gives an empty list. The feed episode with the most matching
 * words wins. Failing that, it takes the first episode of the best-matching podcast. Otherwise it
 * falls back to the first feed episode.
 */
package com.ixmevo.player.exoplayer

import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.ui.episode.EpisodeUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayFromVoiceSearch(
    val episodesRepository: EpisodesRepository,
    val podcastRepository: PodcastRepository
) {

    suspend fun findBestEpisode(query: String): EpisodeUIModel? {
        // An empty query or repeated spaces yields empty parts that every title contains, so those
        // parts are dropped and do not count as matches.
        val queryParts = query.split(" ").filter { it.isNotEmpty() }
        val episodes = withContext(Dispatchers.IO) {
            try {
                episodesRepository.getFeed(before = null, page = 0, limit = 50).data ?: emptyList()
            } catch (e: Exception) { emptyList() }
        }
        val podcasts = withContext(Dispatchers.IO) {
            try {
                podcastRepository.getMyPodcasts().data ?: emptyList()
            } catch (e: Exception) { emptyList() }
        }

        // Only a title matching at least one query word counts as a hit
        val bestEpisode = episodes.maxByOrNull { episode -> queryParts.count { episode.title.contains(it, ignoreCase = true) } }
            ?.takeIf { episode -> queryParts.any { episode.title.contains(it, ignoreCase = true) } }
        if (bestEpisode != null) return bestEpisode

        // Ties go to the earliest item, because maxByOrNull keeps the first maximum; for example,
        // the query "daily news" scores "News Daily" 2 and "News Hour" 1.
        val bestPodcast = podcasts.maxByOrNull { podcast -> queryParts.count { podcast.title.contains(it, ignoreCase = true) } }
            ?.takeIf { podcast -> queryParts.any { podcast.title.contains(it, ignoreCase = true) } }
        if (bestPodcast != null) {
            val podcastEpisodes = withContext(Dispatchers.IO) {
                try {
                    episodesRepository.getPodcastEpisodes(bestPodcast.id, 0, 1).data ?: emptyList()
                } catch (e: Exception) { emptyList() }
            }
            return podcastEpisodes.firstOrNull() ?: episodes.firstOrNull()
        }

        return episodes.firstOrNull()
    }

}
