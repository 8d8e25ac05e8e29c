/*
 * Builds LoginViewModel for Koin by resolving its nine dependencies from the scope. It returns the
 * result typed as the base ViewModel.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.authentication.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Because the declared result is ViewModel, code receiving it must cast to reach
     * LoginViewModel members.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return LoginViewModel(
            context = scope.get(),
            userSession = scope.get(),
            socialLoginFlow = scope.get(),
            emailLoginFlow = scope.get(),
            rsa = scope.get(),
            analytics = scope.get(),
            authFlow = scope.get(),
            appRegion = scope.get(),
            onLoginSuccessAction = scope.get(),
        )
    }
}
