/*
 * Builds the user-agent string for player network requests with Media3's helper, which combines
 * the given application name with the app's version name and platform details.
 */
package com.ixmevo.shared.di

import androidx.media3.common.util.Util
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a default user-agent for exoplayer network calls
 */
internal object UserAgentFactory : Function2<Scope, ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): String {
        return Util.getUserAgent(
            scope.androidContext(),
            "Example android app"
        )
    }
}
