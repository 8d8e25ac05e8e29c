/*
 * Loads up to 50 unplayed episodes with sync requested, keeps only playable ones, and returns them
 * as PlayNow media items in a library result.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import com.google.common.collect.ImmutableList
import com.ixmevo.player.queue.AndroidAutoMediaId
import com.ixmevo.ui.episode.EpisodeUIModel

/**
 * Returns the user's unplayed episodes that can be played as library items
 */
suspend fun unplayedChildren(
    service: PlayerService,
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    val unplayedEpisodes = mutableListOf<EpisodeUIModel>()

    // A failed fetch is swallowed, so the caller gets an empty list instead of an error.
    val episodeModels = try {
        service.episodesRepository.getUnplayed(
            offset = 0,
            limit = 50,
            shouldSync = true,
            filters = listOf()
        ).data
    } catch (e: Exception) {
        emptyList<EpisodeUIModel>()
    }

    // A null data field is also treated as no episodes.
    unplayedEpisodes.addAll(episodeModels ?: emptyList())

    // Each item's id is a PlayNow id built from the episode id, and each item gets its own
    // LastSetUriLogger.
    return unplayedEpisodes.asSequence()
        .filter { it.canBePlayed }
        .map { episodeUiModel ->
            Media3ItemConverter.episodeToMedia3Item(
                episodeUiModel,
                AndroidAutoMediaId.PlayNow(episodeUiModel.id.toString()),
                LastSetUriLogger(service)
            )
        }
        .toMutableList()
        .let { mediaItems -> LibraryResult.ofItemList(mediaItems, params) }
}
