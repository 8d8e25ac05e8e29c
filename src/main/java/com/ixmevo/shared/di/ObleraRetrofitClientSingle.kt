/*
 * Builds an ObleraRetrofitClient from the scope's OkHttpClient and ApplicationFields, so its HTTP
 * stack is whatever unqualified OkHttpClient the scope supplies.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObleraRetrofitClientSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val okHttpClient: OkHttpClient = scope.get(OkHttpClient::class, null, null)
        val applicationFields: ApplicationFields = scope.get(ApplicationFields::class, null, null)
        return ObleraRetrofitClient(okHttpClient, applicationFields)
    }
}
