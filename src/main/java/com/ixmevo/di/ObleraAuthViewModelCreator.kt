/*
 * Produces an ObleraAuthViewModel from the CurrentAuthFlow and OnLoginSuccessAction held in the
 * Koin scope, resolving them in that order and passing them positionally in the same order.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.authentication.ObleraAuthViewModel
import com.ixmevo.shared.feature.authentication.OnLoginSuccessAction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObleraAuthViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val currentAuthFlow = scope.get<CurrentAuthFlow>()
        val onLoginSuccessAction = scope.get<OnLoginSuccessAction>()
        return ObleraAuthViewModel(
            currentAuthFlow,
            onLoginSuccessAction
        )
    }
}
