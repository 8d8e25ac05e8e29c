/*
 * Adapts the Media3 cast converter interface by delegating both directions, MediaItem to Cast
 * MediaQueueItem and back, to the MediaItemConverter object's matching functions.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import com.google.android.gms.cast.MediaQueueItem

@OptIn(UnstableApi::class)
class CastMediaItemConverter : androidx.media3.cast.MediaItemConverter {
    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        return MediaItemConverter.toMediaQueueItem(mediaItem)
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return MediaItemConverter.fromMediaQueueItem(mediaQueueItem)
    }
}
