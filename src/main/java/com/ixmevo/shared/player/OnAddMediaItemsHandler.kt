/*
 * Handles a request to add media items. A list with other than exactly one item passes through
 * unchanged. A single item is resolved to an episode, either through voice search or through a
 * queue lookup keyed by its parsed ID, and that episode is handed to the service's next-episode
 * switcher. Lookups run on the IO dispatcher.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnAddMediaItemsHandler(
    private val mediaItems: List<MediaItem>,
    private val service: PlayerService
) {
    suspend operator fun invoke(): List<MediaItem> {
        // A single item referenced by ID: initialise the player with the matching episode
        // here and return no items to play.
        if (mediaItems.size != 1) return mediaItems
        val originalMediaItem = mediaItems.first()
        val voiceQuery = originalMediaItem.requestMetadata.searchQuery
        val originalMediaItemId =
            AndroidAutoMediaId.fromId(originalMediaItem.mediaId)
        val originalMediaItemTrackId = originalMediaItemId.mediaId
        // A RegularId with a search query asks voice search for the best episode. A RegularId
        // without a query returns the original single item.
        val episode = when (originalMediaItemId) {
            is AndroidAutoMediaId.RegularId -> {
                if (voiceQuery == null) {
                    return mediaItems
                } else {
                    withContext(Dispatchers.IO) {
                        service.playFromVoiceSearch.findBestEpisode(voiceQuery, "")
                    }?.let {
                        EpisodeUIModel.fromEpisode(it)
                    }
                }
            }
            else -> {
                // A failed queue lookup counts as no match and returns no items
                // without initialising the player.
                withContext(Dispatchers.IO) {
                    try {
                        service.playerQueueFromId.getQueue(androidAutoMediaId = originalMediaItemId)
                    } catch (e: Exception) {
                        emptyList()
                    }
                }.firstOrNull {
                    // toLong() is called outside the try, so a non-numeric track ID throws here
                    // instead of giving an empty list.
                    it.id == originalMediaItemTrackId.toLong()
                } ?: return emptyList()
            }
        } ?: return emptyList()
        // Reached only with a resolved episode, because a null from voice search already returned
        // an empty list.
        service.switchToNextEpisode.initializePlayerAndPlay(
            episode = episode,
        )
        // Empty because playback was started directly, not through the returned items.
        return emptyList()
    }
}
