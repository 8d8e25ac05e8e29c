/*
 * Creates a PersistRecentUserId from the user auth session and the user info session found in the
 * scope, building a new instance on every invoke and ignoring any passed parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.user.PersistRecentUserId
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.feature.user.UserInfoSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PersistRecentUserIdFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val authSession: UserAuthSession = scope.get(UserAuthSession::class, null, null)
        val session: UserInfoSession = scope.get(UserInfoSession::class, null, null)
        return PersistRecentUserId(authSession, session)
    }
}
