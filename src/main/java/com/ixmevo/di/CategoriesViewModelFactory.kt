/*
 * Supplies Koin with a CategoriesViewModel. Each of its three constructor parameters is filled
 * through scope.get(), which picks the definition matching that parameter's type and fails if none
 * exists.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.categories.CategoriesViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CategoriesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = CategoriesViewModel(
        categoriesRepository = scope.get(),
        coroutineContext = scope.get(),
        dispatchersProvider = scope.get()
    )
}
