/*
 * Builds a PremiumCustomizationViewModel for Koin from the scope's context, podcast repository,
 * coroutine context and cache manager.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.premiumCustomization.PremiumCustomizationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PremiumCustomizationViewModelLambda : (Scope, ParametersHolder)-> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each scope.get() takes its type from the named parameter it fills, so reordering these
        // arguments changes nothing.
        return PremiumCustomizationViewModel(
            context = scope.get(),
            podcastRepository = scope.get(),
            coroutineContext = scope.get(),
            cacheManager = scope.get(),
        )
    }
}
