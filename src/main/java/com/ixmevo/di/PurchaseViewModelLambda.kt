/*
 * Creates a PurchaseViewModel for Koin from nine dependencies that the scope resolves by type.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.purchase.PurchaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PurchaseViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The nine lookups are evaluated top to bottom. If any type is missing from the scope, the
     * whole invocation fails and no view model is returned.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = PurchaseViewModel(
        context = scope.get(),
        podcastRepository = scope.get(),
        packageRepository = scope.get(),
        purchasesClient = scope.get(),
        cacheManager = scope.get(),
        analytics = scope.get(),
        coroutineContext = scope.get(),
        dispatchersProvider = scope.get(),
        userInfoSession = scope.get(),
    )
}
