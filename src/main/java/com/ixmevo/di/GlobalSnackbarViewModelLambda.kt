/*
 * Hands Koin a new GlobalSnackbarViewModel each time it is invoked, taking nothing from the scope
 * to build it.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.GlobalSnackbarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GlobalSnackbarViewModelLambda : (Scope, ParametersHolder)-> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return GlobalSnackbarViewModel()
    }
}
