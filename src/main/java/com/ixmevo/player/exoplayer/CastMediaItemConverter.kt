/*
 * Adapts Media3's cast converter interface by passing both directions, MediaItem to MediaQueueItem
 * and back, to com.ixmevo.cast.MediaItemConverter.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem

import com.google.android.gms.cast.MediaQueueItem

class CastMediaItemConverter: MediaItemConverter {
    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        return com.ixmevo.cast.MediaItemConverter.toMediaQueueItem(mediaItem)
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        // The reverse direction calls fromMediaQueueItem on the shared converter.
        return com.ixmevo.cast.MediaItemConverter.fromMediaQueueItem(mediaQueueItem)
    }
}
