/*
 * Creates an InitialNavigationHandler whose only dependency, local storage, comes from the scope;
 * the parameters holder goes unused.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.InitialNavigationHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitialNavigationHandlerFactory : Function2<Scope, ParametersHolder, InitialNavigationHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InitialNavigationHandler = InitialNavigationHandler(
        localStorage = scope.get(),
    )
}
