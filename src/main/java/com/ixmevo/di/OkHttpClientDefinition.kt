/*
 * Assembles the OkHttpClient that RetrofitDefinition takes from the scope. It builds a
 * TokenInjector from four scope dependencies, takes TokenRefresh from the scope, and chains both
 * with a logging interceptor and an InvocationInterceptor. The client uses a 60-second read
 * timeout.
 */
package com.ixmevo.di

import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.TokenInjector
import com.ixmevo.authentication.TokenRefresh
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.data.retrofit.InvocationInterceptor
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.user.GetUserId
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OkHttpClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // At level NONE the logging interceptor passes traffic through without writing
            // anything, so raising this level turns on HTTP logging.
            level = HttpLoggingInterceptor.Level.NONE
        }
        val tokenInjector = TokenInjector(
            scope.get<CurrentAuthFlow>(),
            scope.get<LocalStorage>(),
            scope.get<GetUserId>(),
            scope.get<AppRegionConfig>()
        )
        val tokenRefresh = scope.get<TokenRefresh>()
        val invocationInterceptor = InvocationInterceptor()

        // OkHttp runs application interceptors in the order they are added, so tokenRefresh sees
        // each request first and its response last, while InvocationInterceptor runs nearest the
        // network.
        return OkHttpClient.Builder()
            .addInterceptor(tokenRefresh)
            .addInterceptor(tokenInjector)
            .addInterceptor(logging)
            .addInterceptor(invocationInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
