package com.ixmevo.shared.analytics.facade

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.player.AudioSource
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DebugLogger

/**
 * Writes crash-report custom keys that describe the episode currently loaded, reading the id and
 * title from audioSource and the media URI from exoPlayer at the moment each method is called.
 */
@NoTest
class PlayerMediaAnalyticsTrackerFacade(
    private val audioSource: AudioSource,
    private val exoPlayer: ExoPlayer,
    private val crashlyticsLogger: FirebaseCrashlyticsLogger,
    private val debugLogger: DebugLogger,
) {

    /**
     * Holds the three values already converted to strings; as a data class its generated toString
     * is what the debug log message prints.
     */
    private data class MediaInfoPayload(
        val episodeId: String,
        val episodeTitle: String,
        val episodeMediaUri: String
    )

    /**
     * Records the current snapshot under the "current_" keys, which are separate from the
     * "on_error_" keys, so an error-time snapshot does not replace the routine one.
     */
    fun setCurrentPlaybackMediaInfo() {
        val mediaInfo = getCurrentMediaInfo()
        crashlyticsLogger.setCustomKeys(
            mapOf(
                "current_episode_id" to mediaInfo.episodeId,
                "current_episode_title" to mediaInfo.episodeTitle,
                "current_episode_media_uri" to mediaInfo.episodeMediaUri,
            )
        )
        /**
         * The tag is this instance's toString, and the message is built lazily inside the lambda.
         */
        debugLogger.log("$this") {
            "Episode media info logged: $mediaInfo"
        }
    }

    /**
     * Takes the same snapshot as setCurrentPlaybackMediaInfo but stores it under the "on_error_"
     * keys, keeping what was playing when the error happened apart from the routine values.
     */
    fun setOnErrorPlaybackMediaInfo() {
        val mediaInfo = getCurrentMediaInfo()
        crashlyticsLogger.setCustomKeys(
            mapOf(
                "on_error_current_episode_id" to mediaInfo.episodeId,
                "on_error_current_episode_title" to mediaInfo.episodeTitle,
                "on_error_current_episode_media_uri" to mediaInfo.episodeMediaUri,
            )
        )
        debugLogger.log("$this") {
            "Episode media info logged: $mediaInfo"
        }
    }

    /**
     * Stores the caller's uri string as given without reading exoPlayer, so it can differ from the
     * URI in the snapshot methods; unlike them, it writes no debug log.
     */
    fun logLastSetUri(uri: String) {
        crashlyticsLogger.setCustomKeys(
            mapOf(
                "last_set_uri" to uri,
            )
        )
    }

    private fun getCurrentMediaInfo(): MediaInfoPayload {
        // Id and title come from audioSource ("null" when nothing plays), the URI from exoPlayer;
        // nothing here checks that they describe the same episode.
        val episodeId = audioSource.currentPlayingEpisode?.id.toString()
        val episodeTitle = audioSource.currentPlayingEpisode?.title.toString()
        // Gives "null" when there is no current media item or the item has no localConfiguration.
        val url = exoPlayer.currentMediaItem?.localConfiguration?.uri.toString()
        return MediaInfoPayload(
            episodeId = episodeId,
            episodeTitle = episodeTitle,
            episodeMediaUri = url,
        )
    }

}
