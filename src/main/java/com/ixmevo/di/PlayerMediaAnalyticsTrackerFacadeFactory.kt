/*
 * Assembles the player's PlayerMediaAnalyticsTrackerFacade from four Koin-resolved dependencies:
 * the AudioSource, the ExoPlayer, the Crashlytics error logger and the DebugLogger.
 */
package com.ixmevo.di

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.player.exoplayer.analytics.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.player.queue.AudioSource
import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlayerMediaAnalyticsTrackerFacadeFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Lookups run in the order the constructor takes them, so the first missing definition
        // aborts construction and later ones are never resolved.
        val audioSource: AudioSource = scope.get<AudioSource>()
        val exoPlayer: ExoPlayer = scope.get<ExoPlayer>()
        val firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger = scope.get<FirebaseCrashlyticsLogger>()
        val debugLogger: DebugLogger = scope.get<DebugLogger>()
        return PlayerMediaAnalyticsTrackerFacade(
            audioSource,
            exoPlayer,
            firebaseCrashlyticsLogger,
            debugLogger
        )
    }
}
