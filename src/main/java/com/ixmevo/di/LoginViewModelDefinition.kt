/*
 * Koin factory for LoginViewModel: the auth session, current auth flow, region config and
 * login-screen analytics facade are resolved from the scope as unqualified bindings and passed
 * positionally to the constructor.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.facade.NewLoginScreenAnalyticsFacade
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.ui.authentication.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val session: UserAuthSession = scope.get(qualifier = null, parameters = null)
        // Flow and session come from the same scope, so the lifetime their definitions declare
        // decides whether this view model shares them with other consumers.
        val flow: CurrentAuthFlow = scope.get(qualifier = null, parameters = null)
        val config: AppRegionConfig = scope.get(qualifier = null, parameters = null)
        val facade: NewLoginScreenAnalyticsFacade = scope.get(qualifier = null, parameters = null)
        return LoginViewModel(session, flow, config, facade)
    }
}
