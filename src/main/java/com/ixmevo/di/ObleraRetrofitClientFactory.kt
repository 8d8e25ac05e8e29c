/*
 * Builds an ObleraRetrofitClient from the scope's OkHttpClient plus one more dependency.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.service.ObleraRetrofitClient
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ObleraRetrofitClientFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val okHttpClient: OkHttpClient = scope.get<OkHttpClient>()
        // The second argument's type is inferred from ObleraRetrofitClient's constructor, not
        // named here.
        return ObleraRetrofitClient(okHttpClient, scope.get())
    }
}
