/*
 * Assembles a RestorePurchaseViewModel for Koin from seven scope lookups.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.purchase.RestorePurchaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RestorePurchaseViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Every argument, from the package and user repositories to the subscription check and
     * session, is resolved by its declared parameter type, and a missing binding throws at
     * invocation.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = RestorePurchaseViewModel(
        podcastRepository = scope.get(),
        packageRepository = scope.get(),
        userRepository = scope.get(),
        cacheManager = scope.get(),
        dispatchersProvider = scope.get(),
        verifySubscriptionState = scope.get(),
        userInfoSession = scope.get(),
    )
}
