/*
 * Writes an episode's playback position through the service's episodes repository on the IO
 * dispatcher, passing updateBackend through.
 */
package com.ixmevo.player.exoplayer

import com.ixmevo.utils.logThrowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Updates episode progress in the background.
 * Failures are logged and not rethrown.
 */
internal suspend fun updatePlayingProgressInBackground(
    mediaId: Long?,
    service: PlayerService,
    currentPosition: Long,
    source: PlayerSource,
    updateBackend: Boolean,
) {
    // Suspends the caller until the write finishes.
    withContext(Dispatchers.IO) {
        try {
            // A null mediaId skips the write without error.
            mediaId?.let {
                // The source is sent by its constant name, so PlayerSource.Auto becomes Auto.
                service.episodesRepository.updateCurrentTime(
                    it,
                    currentPosition,
                    source.toString(),
                    updateBackend,
                )
            }
        } catch (e: Exception) {
            Timber.e(e, e.message)
            e.logThrowable("Player service progress update")
        }
    }
}
