/*
 * Creates a DeeplinkHandler from four strategy objects, each resolved from the scope by its
 * declared type, so every strategy's own definition must resolve before the handler is built.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.DeeplinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeeplinkHandlerFactory : Function2<Scope, ParametersHolder, DeeplinkHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeeplinkHandler = DeeplinkHandler(
        webSubscriptionDeeplinkStrategy = scope.get(),
        clickTrackingDeeplinkStrategy = scope.get(),
        migrationDeeplinkStrategy = scope.get(),
        navigateToScreenDeeplinkStrategy = scope.get()
    )
}
