/*
 * Koin definition lambda that builds a PermissionsHandler from the current-activity provider, the
 * Android Context and the user settings storage resolved in the scope.
 */
package com.ixmevo.shared.di

import android.content.Context

import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.platform.PermissionsHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-site parameters are ignored.
 */
val PermissionsHandlerDefinition: Function2<Scope, ParametersHolder, PermissionsHandler> = { scope, _ ->
    PermissionsHandler(
        scope.get<CurrentActivityProvider>(),
        scope.get<Context>(),
        scope.get<UserSettingsDataStorage>(),
    )
}
