/*
 * Answers a browse request for one podcast. The podcast id is cut from the parent media id, and
 * one page of up to 50 episodes is fetched on the IO dispatcher. Completed episodes are dropped,
 * and the rest become media items tagged with a Podcast media id.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerService.getPodcastEpisodesChildren(
    parentId: String,
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    return withContext(Dispatchers.IO) {
        // The part after the first dash is used, so "podcast-42" gives "42". An id with no dash
        // throws here, outside the try below.
        val podcastId = parentId.split("-")[1]
        // Any exception, including a non-numeric id in toLong or a repository failure, gives an
        // empty list instead of an error result.
        val podcastItems = try {
            var episodesPaging = episodesRepository
                .getPodcastEpisodes(podcastId.toLong(), pageSize = 50)
                .data
                ?.map { EpisodeUIModel.fromEpisode(it) }
                ?.filter { it.hasCompleted != true }
                ?.map { episode ->
                    Media3ItemConverter.episodeToMedia3Item(
                        episodeUIModel = episode,
                        from = AndroidAutoMediaId.Podcast(
                            episodeId = episode.id.toString(),
                            podcastId = podcastId
                        ),
                        logUriAnalytics = { playerMediaAnalyticsTracker.logLastSetUri(it) }
                    )
                }?.toMutableList() ?: mutableListOf()

            episodesPaging
        } catch (e: Exception) {
            mutableListOf()
        }
        LibraryResult.ofItemList(podcastItems, params)
    }
}
