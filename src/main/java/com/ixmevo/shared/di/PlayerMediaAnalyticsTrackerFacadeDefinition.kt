/*
 * Builds PlayerMediaAnalyticsTrackerFacade for Koin from four dependencies resolved from the
 * scope: the AudioSource, the ExoPlayer, the FirebaseCrashlyticsLogger and the DebugLogger.
 */
package com.ixmevo.shared.di

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.analytics.facade.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.shared.player.AudioSource
import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerMediaAnalyticsTrackerFacadeDefinition : (Scope, ParametersHolder) -> PlayerMediaAnalyticsTrackerFacade {

    /**
     * The facade gets whichever ExoPlayer the scope holds, and resolving FirebaseCrashlyticsLogger
     * through its definition also needs UserInfoSession and DispatchersProvider.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerMediaAnalyticsTrackerFacade = PlayerMediaAnalyticsTrackerFacade(
        audioSource = scope.get<AudioSource>(),
        exoPlayer = scope.get<ExoPlayer>(),
        crashlyticsLogger = scope.get<FirebaseCrashlyticsLogger>(),
        debugLogger = scope.get<DebugLogger>(),
    )
}
