/*
 * Builds a CategoriesViewModel from three dependencies, each looked up by type in the Koin scope.
 * Being a Function2 over Scope and ParametersHolder, it has the same shape as a Koin definition
 * function with receiver.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.CategoriesRepository
import com.ixmevo.ui.categories.CategoriesViewModel
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoriesViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call constructs a new view model, and any type without a definition makes its lookup
     * throw before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return CategoriesViewModel(
            categoriesRepository = scope.get<CategoriesRepository>(),
            coroutineContext = scope.get<CoroutineContext>(),
            dispatchersProvider = scope.get<DispatchersProvider>()
        )
    }
}
