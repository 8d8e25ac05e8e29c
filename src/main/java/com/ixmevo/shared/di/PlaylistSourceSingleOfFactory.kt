/*
 * Koin factory that wraps the scope's PlaylistQueue in a new PlaylistSource. When paired with
 * PlaylistSourceSecondaryTypes, this source also answers AudioSource lookups.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.queue.PlaylistSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlaylistSourceSingleOfFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, PlaylistSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): PlaylistSource = PlaylistSource(scope.get<PlaylistQueue>())
}
