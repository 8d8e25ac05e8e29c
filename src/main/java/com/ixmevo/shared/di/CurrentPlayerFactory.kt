/*
 * Koin factory that builds a new CurrentPlayer from the scope's ExoPlayer and
 * MediaSessionConnection bindings on each invoke, ignoring injection parameters.
 */
package com.ixmevo.shared.di

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.MediaSessionConnection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CurrentPlayerFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, CurrentPlayer> {
    override fun invoke(scope: Scope, it: ParametersHolder): CurrentPlayer = CurrentPlayer(scope.get<ExoPlayer>(), scope.get<MediaSessionConnection>())
}
