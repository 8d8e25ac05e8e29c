/*
 * Supplies Koin with a CategoryDetailsViewModel, resolving its four dependencies from the scope by
 * type.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.singleCategory.CategoryDetailsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CategoryDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * This has no declared return type, so it returns CategoryDetailsViewModel, which the override
     * accepts as a ViewModel subtype.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CategoryDetailsViewModel(
        podcastRepository = scope.get(),
        categoriesRepository = scope.get(),
        coroutineContext = scope.get(),
        dispatchersProvider = scope.get(),
    )
}
