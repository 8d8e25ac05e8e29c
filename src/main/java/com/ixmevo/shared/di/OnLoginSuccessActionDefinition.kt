/*
 * Assembles OnLoginSuccessAction for Koin from five scope-resolved collaborators, including
 * obleraRetrofitClient and ClearPreviousUserDownloads.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.authentication.OnLoginSuccessAction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnLoginSuccessActionDefinition : (Scope, ParametersHolder) -> OnLoginSuccessAction {
    /**
     * Resolving clearPreviousUserDownloads also pulls in the four dependencies its own definition
     * asks for, so each of them must be registered too.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OnLoginSuccessAction =
        OnLoginSuccessAction(
            userRepository = scope.get(),
            currentAuthFlow = scope.get(),
            obleraRetrofitClient = scope.get(),
            clearPreviousUserDownloads = scope.get(),
            analytics = scope.get(),
        )
}
