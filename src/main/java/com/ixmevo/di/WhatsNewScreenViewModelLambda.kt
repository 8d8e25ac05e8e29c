package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.whatsNew.WhatsNewScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WhatsNewScreenViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A single scope lookup supplies the repository, so this needs exactly one binding of that
     * parameter's type to build the view model.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel = WhatsNewScreenViewModel(whatsNewScreenRepository = scope.get())
}
