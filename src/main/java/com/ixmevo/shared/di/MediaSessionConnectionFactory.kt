/*
 * Provides the MediaSessionConnection through its getInstance accessor rather than a constructor.
 * It points the connection at PlayerService via a ComponentName built from the Koin Android
 * context, so the connection targets that service inside this app's package.
 */
package com.ixmevo.shared.di

import android.content.ComponentName
import com.ixmevo.shared.player.MediaSessionConnection
import com.ixmevo.shared.player.PlayerService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediaSessionConnectionFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, MediaSessionConnection> {
    override fun invoke(scope: Scope, it: ParametersHolder): MediaSessionConnection {
       return MediaSessionConnection.getInstance(
           scope.androidContext(),
           ComponentName(scope.androidContext(), PlayerService::class.java)
       )
    }
}
