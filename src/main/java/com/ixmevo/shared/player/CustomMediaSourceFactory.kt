/*
 * Picks a local or a streaming media source for each item by matching the item's media id against
 * the download ids of stored offline episodes. The DRM and load-error setters ignore their
 * argument and return this same factory. Supported types come from the online factory alone.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.test.NoTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@NoTest
class CustomMediaSourceFactory(
    private val onlineMediaSource: MediaSource.Factory,
    private val offlineMediaSource: MediaSource.Factory,
    private val episodesStorage: EpisodesStorage
) : MediaSource.Factory {

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        return this
    }

    override fun getSupportedTypes(): IntArray {
        return onlineMediaSource.supportedTypes
    }

    // Downloaded episodes are played from the offline source, everything else is streamed.
    override fun createMediaSource(mediaItem: MediaItem): MediaSource = runBlocking {
        // runBlocking holds the calling thread until the storage read on the IO dispatcher
        // returns, and null data becomes an empty list, so that item is streamed.
        val offlineEpisodes = withContext(Dispatchers.IO) { episodesStorage.getOfflineEpisodes().data }.orEmpty()
        // For example, an item whose mediaId equals some stored episode's downloadId goes to the
        // offline factory, and any other id goes to the online one.
        return@runBlocking if (offlineEpisodes.any { it.downloadId == mediaItem.mediaId }) {
            offlineMediaSource.createMediaSource(mediaItem)
        } else {
            onlineMediaSource.createMediaSource(mediaItem)
        }
    }
}
