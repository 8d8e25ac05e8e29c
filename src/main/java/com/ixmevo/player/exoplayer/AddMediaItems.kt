package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem

import com.ixmevo.player.queue.AndroidAutoMediaId
import com.ixmevo.ui.episode.EpisodeUIModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles playback requests for a single media item, either from a search query or by loading
 * the queue belonging to the requested media id.
 *
 * @return the original items when nothing was started, otherwise an empty list
 */
suspend fun addMediaItems(mediaItems: MutableList<MediaItem>, service: PlayerService): MutableList<MediaItem> {
    // Only a single media item is handled here
    if (mediaItems.size != 1) return mediaItems

    val mediaItem = mediaItems.first()

    // A missing search query means nothing is started for a regular id.
    val search = mediaItem.requestMetadata.searchQuery
    val playFromMediaId = AndroidAutoMediaId.fromId(mediaItem.mediaId)
    // Used as the episode id via toLong, which throws if the id is not numeric.
    val mediaId = playFromMediaId.mediaId

    /**
     * For a regular id the episode is picked from the search query
     */
    return if (playFromMediaId is AndroidAutoMediaId.RegularId) {

        if (search != null) {
            // The episode lookup runs on the IO dispatcher, and playback resumes on the caller's
            // context.
            withContext(Dispatchers.IO) {
                service.playFromVoiceSearch.findBestEpisode(search)
            }?.let { episodeUIModel ->
                service.switchToNextEpisode.initializePlayerAndPlay(
                    episodeId = episodeUIModel.id,
                    queue = listOf(episodeUIModel)
                )
            }

            // This is returned even when no episode matched, so the item is consumed either way.
            mutableListOf()
        } else {
            mediaItems
        }

    } else {

        withContext(Dispatchers.IO) {
            try {
                // Any failure to load the queue becomes an empty queue, so playback is still
                // requested for the episode id.
                service.playerQueueFromId.getQueue(playFromMediaId)
            } catch (e: Exception) {
                emptyList<EpisodeUIModel>()
            }
        }.let { queue ->
            service.switchToNextEpisode.initializePlayerAndPlay(
                episodeId = mediaId.toLong(),
                queue = queue
            )
        }

        mutableListOf()
    }
}
