/*
 * Creates a PermissionsHandler from the current-activity provider, an Android Context and the user
 * settings storage, all resolved from the Koin scope.
 */
package com.ixmevo.di

import android.content.Context
import com.ixmevo.permissions.PermissionsHandler
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.shared.platform.CurrentActivityProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for PermissionsHandler.
 */
class PermissionsHandlerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Context is requested by the plain android.content.Context type, so the scope must bind a
        // definition to that exact type, not only a subclass.
        return PermissionsHandler(
            currentActivityProvider = scope.get<CurrentActivityProvider>(),
            context = scope.get<Context>(),
            userSettingsDataStorage = scope.get<UserSettingsDataStorage>()
        )
    }
}
