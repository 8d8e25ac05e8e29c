/*
 * Builds a TokenRefresh from the user session, current auth flow, request-URL provider and Android
 * Context, each resolved from the Koin scope.
 */
package com.ixmevo.di

import android.content.Context
import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.GetRequestUrl
import com.ixmevo.authentication.TokenRefresh
import com.ixmevo.authentication.UserSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TokenRefreshFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val userSession: UserSession = scope.get<UserSession>()
        val currentAuthFlow: CurrentAuthFlow = scope.get<CurrentAuthFlow>()
        // Resolved through the GetRequestUrl type, so whichever definition the scope binds to that
        // type is the one injected here.
        val getRequestUrl: GetRequestUrl = scope.get<GetRequestUrl>()
        val context: Context = scope.get<Context>()
        return TokenRefresh(userSession, currentAuthFlow, getRequestUrl, context)
    }
}
