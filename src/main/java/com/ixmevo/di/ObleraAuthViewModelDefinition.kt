package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.authentication.ObleraAuthViewModel
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.OnLoginSuccessAction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ObleraAuthViewModel; the auth flow and login-success action come from unqualified
 * scope bindings, and params is unused.
 */
class ObleraAuthViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val flow: CurrentAuthFlow = scope.get(qualifier = null, parameters = null)
        val action: OnLoginSuccessAction = scope.get(qualifier = null, parameters = null)
        return ObleraAuthViewModel(flow, action)
    }
}
