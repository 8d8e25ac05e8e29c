/*
 * OkHttp interceptor that watches Retrofit calls. For any response outside 200..299 it logs an
 * error and records a non-fatal Crashlytics exception naming the service, method and arguments.
 */
package com.ixmevo.shared.analytics.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.shared.test.NoTest

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

import timber.log.Timber

@NoTest
class InvocationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Retrofit tags each request it builds with its Invocation. Requests made outside Retrofit
        // return null and are never reported.
        val invocation = request.tag(Invocation::class.java)
        val response = chain.proceed(request)
        if (!response.isSuccessful && invocation != null) {
            val serviceName = invocation.method().declaringClass.name
            val method = invocation.method().name
            val arguments = invocation.arguments()
            // A 404 from getUser(42) gives "+++ Unsuccessful HTTP Call [404]: <interface>.getUser
            // [42]".
            val message = "+++ Unsuccessful HTTP Call [${response.code}]: $serviceName.$method $arguments"
            Timber.e(message)

            FirebaseCrashlytics.getInstance().recordException(RuntimeException(message))
        }
        // The response is returned unchanged whether or not it was reported.
        return response
    }
}
