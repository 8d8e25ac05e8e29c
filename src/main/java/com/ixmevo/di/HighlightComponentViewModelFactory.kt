/*
 * Supplies Koin with a HighlightComponentViewModel built from one dependency.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.main.home.composeV2.viewModel.HighlightComponentViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HighlightComponentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The single positional scope.get() takes its type from the view model's first constructor
     * parameter.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        HighlightComponentViewModel(scope.get())
}
