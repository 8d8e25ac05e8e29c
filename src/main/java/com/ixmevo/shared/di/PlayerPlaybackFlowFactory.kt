/*
 * Builds a PlayerPlaybackFlow over the scope's ExoPlayer and DispatchersProvider. The player it
 * receives is whatever the ExoPlayer binding yields, so it matches the one ExoPlayerFactory
 * creates only if that binding is shared.
 */
package com.ixmevo.shared.di

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerPlaybackFlowFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, PlayerPlaybackFlow> {
    override fun invoke(scope: Scope, it: ParametersHolder): PlayerPlaybackFlow {
       return PlayerPlaybackFlow(
           scope.get<ExoPlayer>(null, null),
           scope.get<DispatchersProvider>(null, null)
       )
    }
}
