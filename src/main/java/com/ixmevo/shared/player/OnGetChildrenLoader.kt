/*
 * Builds a browse result of unplayed episodes. It drops completed and unplayable episodes,
 * converts each remaining one into a Media3 item with a PlayNow ID, and wraps the items in a
 * LibraryResult together with the caller's params.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId

internal class OnGetChildrenLoader(
    private val service: PlayerService,
    private val params: MediaLibraryService.LibraryParams?
) {
    suspend operator fun invoke(): LibraryResult<ImmutableList<MediaItem>> {
        val episodes = mutableListOf<EpisodeUIModel>()
        // An exception or null data yields an empty list, so the caller gets an empty item list
        // rather than an error.
        val unplayed = try {
            service.episodesRepository.getUnplayed(
                0,
                50,
                true,
                listOf()
            ).data?.map { EpisodeUIModel.fromEpisode(it) }?.filter { !it.hasCompleted } ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
        episodes.addAll(unplayed)
        val itemList = episodes.filter { it.canBePlayed }.map {
            // Each item gets a logger that sends URIs to the service's analytics tracker.
            Media3ItemConverter.episodeToMedia3Item(
                episodeUIModel = it,
                from = AndroidAutoMediaId.PlayNow(it.id.toString()),
                logUriAnalytics = OnGetChildrenLastSetUriLogger(service = service)
            )
        }.toMutableList()
        return LibraryResult.ofItemList(itemList, params)
    }
}
