/*
 * Builds GetUserId from the UserAuthSession and CurrentAuthFlow held in the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.user.GetUserId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for GetUserId.
 */
class GetUserIdFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // When CurrentAuthFlowFactory builds the flow, it resolves its own userAuthSession and
        // environment from the same scope.
        return GetUserId(
            userSession = scope.get<UserAuthSession>(),
            currentAuthFlow = scope.get<CurrentAuthFlow>()
        )
    }
}
