/*
 * Koin factory that creates a GlobalSnackbarViewModel with no dependencies; neither the scope nor
 * the parameters holder is read.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.GlobalSnackbarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GlobalSnackbarViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return GlobalSnackbarViewModel()
    }
}
