/*
 * Configures the Retrofit instance used to create the API interfaces, with a fixed base URL, Gson
 * body conversion and the scope's OkHttpClient, so every request passes through that client's
 * interceptors and timeout.
 */
package com.ixmevo.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitDefinition : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths resolve
        // against it.
        return Retrofit.Builder()
            .baseUrl("https://api.podcast-service.example/mobile/api/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(scope.get<OkHttpClient>())
            .build()
    }
}
