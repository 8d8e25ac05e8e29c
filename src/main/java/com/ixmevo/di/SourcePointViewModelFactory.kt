/*
 * Builds SourcePointViewModel for Koin from the userSession, appRegion and currentActivityProvider
 * found in the calling scope. The ParametersHolder is unused.
 */
package com.ixmevo.di

import com.ixmevo.sourcepoint.SourcePointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SourcePointViewModelFactory: Function2<Scope, ParametersHolder, SourcePointViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SourcePointViewModel {
        return SourcePointViewModel(
            userSession = scope.get(),
            appRegion = scope.get(),
            currentActivityProvider = scope.get()
        )
    }
}
