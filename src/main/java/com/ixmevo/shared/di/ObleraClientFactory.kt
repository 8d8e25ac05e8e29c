/*
 * Builds the Oblera account Client for Koin, always configured for the Sweden region, sharing the
 * container's OkHttpClient and wiring in a logout callback that reports analytics and ends the
 * user session.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObleraClientFactory : Function2<Scope, ParametersHolder, Client> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): Client {
        return Client(
            koin.androidContext(),
            ObleraRegions.Sweden().configuration,
            koin.get<OkHttpClient>(),
            ObleraLogoutCallback(
                koin.get(),
                koin.get()
            )
        )
    }
}
