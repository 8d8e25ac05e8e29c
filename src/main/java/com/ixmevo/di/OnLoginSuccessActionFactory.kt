/*
 * Wires OnLoginSuccessAction with the user repository, the current auth flow, the Oblera client,
 * analytics and ClearPreviousUserData, all resolved from the Koin scope on each invoke.
 */
package com.ixmevo.di

import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.ObleraRetrofitClient
import com.ixmevo.authentication.usecase.OnLoginSuccessAction
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.events.Analytics
import com.ixmevo.ui.user.ClearPreviousUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnLoginSuccessActionFactory :
    Function2<Scope, ParametersHolder, OnLoginSuccessAction> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnLoginSuccessAction {
        // ClearPreviousUserData is fetched as a finished object, so a definition for it, such as
        // the one ClearPreviousUserDataFactory supplies, must be reachable from this scope,
        // together with its four dependencies.
        return OnLoginSuccessAction(
            userRepository = scope.get<UserRepository>(),
            currentAuthFlow = scope.get<CurrentAuthFlow>(),
            obleraRetrofitClient = scope.get<ObleraRetrofitClient>(),
            clearPreviousUserData = scope.get<ClearPreviousUserData>(),
            analytics = scope.get<Analytics>()
        )
    }
}
