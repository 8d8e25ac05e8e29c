/*
 * Turns the repository's offline episodes into Media3 items with Downloads ids, each logging its
 * URI through OfflineEpisodeUriLogger, and returns them as one library result.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.player.queue.AndroidAutoMediaId

private suspend fun PlayerService.offlineEpisodeChildren(
    params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> {
    // Null data gives an empty list, so the caller gets an empty result, not an error.
    val episodes = episodesRepository.getOfflineEpisodes().data ?: emptyList()
    val items = episodes.map { episode ->
        Media3ItemConverter.episodeToMedia3Item(
            episode,
            AndroidAutoMediaId.Downloads(episode.id.toString()),
            OfflineEpisodeUriLogger(this),
        )
    }.toMutableList()

    return LibraryResult.ofItemList(items, params)
}
