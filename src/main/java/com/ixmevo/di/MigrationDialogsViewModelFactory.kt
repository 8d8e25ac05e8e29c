/*
 * Creates a MigrationDialogsViewModel, pulling its service, coroutine context, episode storage,
 * context, local storage and dispatchers provider from the scope in that order.
 */
package com.ixmevo.di

import com.ixmevo.rating.MigrationDialogsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MigrationDialogsViewModelFactory: Function2<Scope, ParametersHolder, MigrationDialogsViewModel> {
    /**
     * A failed lookup throws before the view model is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MigrationDialogsViewModel {
        return MigrationDialogsViewModel(
            service = scope.get(),
            coroutineContext = scope.get(),
            episodesStorage = scope.get(),
            context = scope.get(),
            localStorage = scope.get(),
            dispatchersProvider = scope.get()
        )

    }
}
