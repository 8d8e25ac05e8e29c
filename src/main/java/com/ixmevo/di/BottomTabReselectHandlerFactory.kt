/*
 * Creates a BottomTabReselectHandler from the scope's analytics logger and dispatchers provider.
 */
package com.ixmevo.di

import com.ixmevo.ui.main.BottomTabReselectHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BottomTabReselectHandlerFactory : Function2<Scope, ParametersHolder, BottomTabReselectHandler> {
    /**
     * Koin throws if either type has no definition reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomTabReselectHandler {
        return BottomTabReselectHandler(
            analyticsLogger = scope.get(),
            dispatchersProvider = scope.get()
        )
    }
}
