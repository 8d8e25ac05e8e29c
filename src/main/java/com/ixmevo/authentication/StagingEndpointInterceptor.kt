/*
 * Rewrites the host of requests to streaming-service.example hosts to the test host while the
 * staging API is selected; all other requests keep their URL.
 */
package com.ixmevo.authentication

import com.ixmevo.application.Environment
import okhttp3.Interceptor
import okhttp3.Response

class StagingEndpointInterceptor(private val environment: Environment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Point API requests at the test host when the staging API is selected
        val host = if (environment.isStagingApi && request.url.host.contains("streaming-service.example")) "api-test.streaming-service.example" else request.url.host
        val url = request.url.newBuilder().host(host).build()
        return chain.proceed(request.newBuilder().url(url).headers(request.headers).build())
    }
}
