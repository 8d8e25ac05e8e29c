/*
 * Records which episode and media URI the player currently holds as Crashlytics custom keys, so
 * crash reports carry playback context. Both setters build the same payload from the audio
 * source's current episode and the ExoPlayer's current media item. They differ only in key prefix,
 * and each then echoes the payload to the debug logger.
 */
package com.ixmevo.player.exoplayer.analytics

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.player.queue.AudioSource
import com.ixmevo.utils.DebugLogger

/**
 * Handles the remote logging and debug logging around media and urls for analytic purposes
 */
internal class PlayerMediaAnalyticsTrackerFacade(
    private val audioSource: AudioSource,
    private val exoPlayer: ExoPlayer,
    private val crashlyticsLogger: FirebaseCrashlyticsLogger,
    private val debugLogger: DebugLogger
) {
    fun setCurrentPlaybackMediaInfo() {
        val mediaPayload = getCurrentMediaInfo()
        crashlyticsLogger.setCustomKeys(
            keysAndValues = mapOf(
                "current_episode_id" to mediaPayload.episodeId,
                "current_episode_title" to mediaPayload.episodeTitle,
                "current_episode_media_uri" to mediaPayload.episodeMediaUri
            )
        )
        debugLogger.log(tag = this.toString(),
            logMessage = { "Episode media info logged: $mediaPayload" })
    }

    /**
     * Writes the same three values under keys prefixed with on_error_, so values captured at
     * failure time sit beside, rather than under, the keys written by setCurrentPlaybackMediaInfo.
     */
    fun setOnErrorPlaybackMediaInfo() {
        val mediaPayload = getCurrentMediaInfo()
        crashlyticsLogger.setCustomKeys(
            keysAndValues = mapOf(
                "on_error_current_episode_id" to mediaPayload.episodeId,
                "on_error_current_episode_title" to mediaPayload.episodeTitle,
                "on_error_current_episode_media_uri" to mediaPayload.episodeMediaUri
            )
        )
        debugLogger.log(tag = this.toString(),
            logMessage = { "Episode media info logged: $mediaPayload" })
    }

    /**
     * Unlike the two setters, this reads neither the player nor the audio source and stores the
     * string exactly as passed.
     */
    fun logLastSetUri(uri: String) {
        crashlyticsLogger.setCustomKeys(keysAndValues = mapOf("last_set_uri" to uri))
    }

    private fun getCurrentMediaInfo(): MediaInfoPayload {
        val currentEpisodeId = audioSource.getCurrentPlayingEpisode().id.toString()
        val currentEpisodeTitle = audioSource.getCurrentPlayingEpisode().title
        // With no current media item or no local configuration, the safe-call chain yields null
        // and toString() turns it into the text "null", so the key is still set.
        val currentMediaUri = exoPlayer.currentMediaItem?.localConfiguration?.uri.toString()
        return MediaInfoPayload(
            episodeId = currentEpisodeId,
            episodeTitle = currentEpisodeTitle,
            episodeMediaUri = currentMediaUri
        )
    }

    /**
     * Holds the values as strings so they can go straight into the custom-key map and print
     * readably in the debug log.
     */
    private data class MediaInfoPayload(
        val episodeId: String,
        val episodeTitle: String,
        val episodeMediaUri: String
    )
}
