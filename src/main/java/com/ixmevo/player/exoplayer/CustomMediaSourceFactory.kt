/*
 * Picks, for each media item, between a factory for downloaded files and one for streaming, by
 * looking for an offline episode whose download id equals the item's media id. Both factories come
 * from the caller, and the supported types are those of the online one.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

import com.ixmevo.data.repositories.EpisodesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CustomMediaSourceFactory(
    val onlineMediaSource: MediaSource.Factory,
    val offlineMediaSource: MediaSource.Factory,
    val episodesRepository: EpisodesRepository
) : MediaSource.Factory {

    /**
     * Neither DRM nor load error settings reach the wrapped factories; returning this keeps
     * chained setter calls working.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        return this
    }

    override fun getSupportedTypes(): IntArray {
        return onlineMediaSource.supportedTypes
    }

    // Downloaded episodes are played from the offline source, everything else is streamed
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // runBlocking turns the suspending lookup into a direct result because createMediaSource
        // must return a source. The query runs on the IO dispatcher, and a null result counts as
        // no offline episodes, so the item streams.
        return runBlocking {
            val offlineEpisodes = withContext(Dispatchers.IO) {
                episodesRepository.getOfflineEpisodes().data
            }.orEmpty()
            if (offlineEpisodes.any { it.downloadId == mediaItem.mediaId }) {
                offlineMediaSource.createMediaSource(mediaItem)
            } else {
                onlineMediaSource.createMediaSource(mediaItem)
            }
        }
    }
}
