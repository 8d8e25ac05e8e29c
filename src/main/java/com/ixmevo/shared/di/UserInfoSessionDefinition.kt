/*
 * Builds UserInfoSession for Koin from four dependencies resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.user.UserInfoSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object UserInfoSessionDefinition : (Scope, ParametersHolder) -> UserInfoSession {
    /**
     * dialogSender is looked up under the qualifier "main", so only a definition registered with
     * that name matches, not an unqualified one of the same type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UserInfoSession = UserInfoSession(
        userRepository = scope.get(),
        dialogSender = scope.get(named("main")),
        userInfoDataStorage = scope.get(),
        currentAuthFlow = scope.get(),
    )
}
