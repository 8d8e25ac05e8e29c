/*
 * Rewrites the host of matching service requests to the staging host while the environment's
 * staging flag is on, then proceeds with the rebuilt request.
 */
package com.ixmevo.shared.data.service

import com.ixmevo.shared.test.NoTest

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

@NoTest
class StagingEndpointInterceptor(private val environment: Environment) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Redirects service requests to the staging host when staging is enabled
        val host = if (environment.isStagingApi && request.url.host.contains("podcast-app.example")) {
            "api-test.podcast-app.example"
        } else {
            request.url.host
        }

        // The URL is rebuilt even when the host is unchanged; only the host differs, and the
        // headers are copied over.
        request =
            request.newBuilder().url(request.url.newBuilder().host(host).build())
                .headers(
                    request.headers
                ).build()

        return chain.proceed(request)
    }
}
