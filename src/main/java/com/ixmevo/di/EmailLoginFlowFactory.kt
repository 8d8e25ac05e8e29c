package com.ixmevo.di

import com.ixmevo.application.Environment
import com.ixmevo.authentication.EmailLoginFlow
import com.ixmevo.authentication.UserSession
import com.ixmevo.data.IxmevoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmailLoginFlowFactory : Function2<Scope, ParametersHolder, EmailLoginFlow> {
    /**
     * Environment is injected alongside the service and the session. All three must resolve, or
     * Koin throws on invoke.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailLoginFlow {
        return EmailLoginFlow(
            ixmevoService = scope.get<IxmevoService>(),
            userSession = scope.get<UserSession>(),
            environment = scope.get<Environment>()
        )
    }
}
