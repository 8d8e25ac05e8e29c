/*
 * Builds the children of the downloads browse node from the offline episodes in storage, leaving
 * out completed ones and tagging each converted item with a Downloads media id.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId

internal suspend fun PlayerService.getDownloadsChildren(
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    // Null data gives an empty list, not an error result, and a null hasCompleted counts as not
    // completed, so those episodes stay listed.
    val episodes = episodesStorage
        .getOfflineEpisodes()
        .data
        ?.filter { it.hasCompleted != true }
        ?.map { episode ->
            Media3ItemConverter.episodeToMedia3Item(
                episodeUIModel = episode,
                from = AndroidAutoMediaId.Downloads(episodeId = episode.id.toString()),
                logUriAnalytics = { playerMediaAnalyticsTracker.logLastSetUri(it) }
            )
        }?.toMutableList() ?: mutableListOf()
    return LibraryResult.ofItemList(episodes, params)
}
