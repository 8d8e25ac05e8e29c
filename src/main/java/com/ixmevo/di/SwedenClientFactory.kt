/*
 * Builds the Sweden account client from the application context, the Sweden region configuration
 * and the shared OkHttpClient.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.authentication.UserSession
import com.ixmevo.events.Analytics
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwedenClientFactory : (Scope, ParametersHolder) -> Client {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Client {
        val userSession: UserSession = scope.get()
        val analytics: Analytics = scope.get()
        // The last argument is a SwedenLogoutAction built from the analytics and user session
        // resolved just above.
        return Client(
            scope.androidContext(),
            ObleraRegions.Sweden().configuration,
            scope.get<OkHttpClient>(),
            SwedenLogoutAction(
                analytics = analytics,
                userSession = userSession
            )
        )
    }
}
