/*
 * Makes the PermissionsHandler definition available to code that asks for
 * PlatformPermissionsHandler.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.platform.PermissionsHandler
import com.ixmevo.shared.platform.PlatformPermissionsHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlatformPermissionsHandlerFactory: Function2<Scope, ParametersHolder, PlatformPermissionsHandler> {
    /**
     * Compiles only when PermissionsHandler is assignable to PlatformPermissionsHandler.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PlatformPermissionsHandler = scope.get<PermissionsHandler>()
}
