/*
 * Turns an Android Auto media id into a playback queue by matching its subtype and making one
 * repository call per case. Downloads, the play-now feed and a podcast's episodes return lists
 * directly, while a regular id yields at most one episode, and null response data becomes an empty
 * list.
 */
package com.ixmevo.player.queue

import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.ui.episode.EpisodeUIModel

class PlayerQueueFromId(
    private val episodesRepository: EpisodesRepository
) {
    companion object {
        const val fromDownloads = "downloads"
        const val fromPlayNow = "playNow"
        const val fromPodcast = "podcast"
    }

    // Any failure, including an id that is not a number, yields an empty queue.
    suspend fun getQueue(androidAutoMediaId: AndroidAutoMediaId): List<EpisodeUIModel> {
        return try {
            when (androidAutoMediaId) {
                is AndroidAutoMediaId.Downloads -> {
                    val response = episodesRepository.getOfflineEpisodes()
                    response.data ?: emptyList()
                }

                is AndroidAutoMediaId.PlayNow -> {
                    // Only one page is loaded, starting at offset 0 with up to 50 entries.
                    val response = episodesRepository.getFeed(podcastIds = emptyList(), offset = 0, limit = 50)
                    response.data ?: emptyList()
                }

                is AndroidAutoMediaId.Podcast -> {
                    val response = episodesRepository.getPodcastEpisodes(androidAutoMediaId.podcastId.toLong())
                    response.data ?: emptyList()
                }

                is AndroidAutoMediaId.RegularId -> {
                    val response = episodesRepository.getEpisodeDetails(androidAutoMediaId.id.toLong())
                    // A found episode becomes a one-element queue; null data gives an empty one.
                    response.data?.let { listOf(it) } ?: emptyList()
                }
            }
        } catch (ex: Exception) {
            emptyList()
        }
    }
}
