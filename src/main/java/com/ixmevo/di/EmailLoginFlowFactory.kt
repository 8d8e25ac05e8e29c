/*
 * Creates the EmailLoginFlow for email sign-in from the service, the UserAuthSession and the
 * Environment, all resolved from the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.authentication.EmailLoginFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.data.IxmevoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Marked internal, unlike the other factories here, so it can only be referenced from within its
 * own module.
 */
internal class EmailLoginFlowFactory : Function2<Scope, ParametersHolder, EmailLoginFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailLoginFlow {
        return EmailLoginFlow(
            ixmevoService = scope.get<IxmevoService>(),
            userAuthSession = scope.get<UserAuthSession>(),
            environment = scope.get<Environment>()
        )
    }
}
