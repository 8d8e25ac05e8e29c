/*
 * Creates a ClickTrackingDeeplinkStrategy; its link-navigation and dispatchers-provider arguments
 * are looked up in the scope by type, so each needs a reachable definition.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.ClickTrackingDeeplinkStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClickTrackingDeeplinkStrategyFactory : Function2<Scope, ParametersHolder, ClickTrackingDeeplinkStrategy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClickTrackingDeeplinkStrategy {
        return ClickTrackingDeeplinkStrategy(
            brazeLinkNavigation = scope.get(),
            dispatchersProvider = scope.get()
        )
    }
}
