/*
 * Builds LogOut for Koin by resolving all seven collaborators from the calling scope and ignores
 * the ParametersHolder. The lookups run on every invocation, so LogOut receives whatever the
 * scope's definitions yield at that moment.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.LogOut
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogOutFactory: Function2<Scope, ParametersHolder, LogOut> {
    override fun invoke(scope: Scope, params: ParametersHolder): LogOut {
        return LogOut(
            currentActivityProvider = scope.get(),
            context = scope.get(),
            playerViewModel = scope.get(),
            userSession = scope.get(),
            cacheManager = scope.get(),
            authFlow = scope.get(),
            userSettingsDataStorage = scope.get()
        )
    }
}
