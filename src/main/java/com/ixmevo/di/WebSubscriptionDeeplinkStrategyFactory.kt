/*
 * Creates a WebSubscriptionDeeplinkStrategy by resolving six collaborators from the scope,
 * covering logout, subscription state, the content refresh event, data storage, navigation and the
 * user info session.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.WebSubscriptionDeeplinkStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebSubscriptionDeeplinkStrategyFactory : Function2<Scope, ParametersHolder, WebSubscriptionDeeplinkStrategy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebSubscriptionDeeplinkStrategy = WebSubscriptionDeeplinkStrategy(
        logOut = scope.get(),
        subscriptionState = scope.get(),
        globalContentRefreshEvent = scope.get(),
        dataStorage = scope.get(),
        navigator = scope.get(),
        userInfoSession = scope.get()
    )
}
