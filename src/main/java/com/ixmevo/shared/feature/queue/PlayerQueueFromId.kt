/*
 * Turns a parsed media id into the list of episodes to queue, with the source chosen by subtype.
 * Downloads read offline episodes from storage. PlayNow reads the first feed page. Podcast reads
 * that podcast's episodes. RegularId reads one episode's details. Repository results are mapped to
 * EpisodeUIModel, completed episodes are removed, and any exception yields an empty list.
 */
package com.ixmevo.shared.feature.queue

import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel

class PlayerQueueFromId(
    private val episodesRepository: EpisodesRepository,
    private val episodesStorage: EpisodesStorage,
) {
    companion object {
        const val fromPlayNow = "playNow"
        const val fromPodcast = "podcast"
        const val fromDownloads = "downloads"
    }

    suspend fun getQueue(androidAutoMediaId: AndroidAutoMediaId): List<EpisodeUIModel> =
        try {
            // The Podcast branch parses podcastId with toLong, and the RegularId branch parses the
            // whole id, which equals episodeId. Non-numeric text throws NumberFormatException,
            // which the catch below turns into an empty list.
            val result = when (androidAutoMediaId) {
                is AndroidAutoMediaId.Downloads ->
                    episodesStorage
                        .getOfflineEpisodes()
                        .data
                        .orEmpty()

                is AndroidAutoMediaId.PlayNow ->
                    episodesRepository
                        .getFeed(
                            fromDate = "",
                            onlyUncompleted = false,
                            previous = emptyList(),
                            page = 0,
                            pageSize = 50,
                        )
                        .data
                        .orEmpty()
                        .map { EpisodeUIModel.fromEpisode(it) }

                is AndroidAutoMediaId.Podcast ->
                    episodesRepository
                        .getPodcastEpisodes(androidAutoMediaId.podcastId.toLong())
                        .data
                        .orEmpty()
                        .map { EpisodeUIModel.fromEpisode(it) }

                is AndroidAutoMediaId.RegularId ->
                    listOfNotNull(
                        episodesRepository
                            .getEpisodeDetails(androidAutoMediaId.id.toLong())
                            .data
                            ?.let { EpisodeUIModel.fromEpisode(it) },
                    )
            }
            // This filter runs after every branch, so a RegularId for a completed episode returns
            // an empty queue.
            result.filterNot { it.hasCompleted }
        } catch (e: Exception) {
            // Any exception, whether from parsing or from a repository call, becomes an empty
            // queue instead of propagating to the caller.
            emptyList()
        }
}
