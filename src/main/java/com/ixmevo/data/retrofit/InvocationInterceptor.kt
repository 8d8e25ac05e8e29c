/*
 * OkHttp interceptor that sends each request on unchanged and, when the response is unsuccessful
 * and the request carries a Retrofit Invocation tag, logs the status code, service method and
 * arguments to Timber and records them in Crashlytics as a non-fatal exception.
 */
package com.ixmevo.data.retrofit

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import timber.log.Timber

class InvocationInterceptor : Interceptor {

    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Retrofit tags the requests it builds this way; untagged requests are never logged.
        val invocation: Invocation? = request.tag(Invocation::class.java)
        val response = chain.proceed(request)
        if (!response.isSuccessful && invocation != null) {
            val logError =
                "+++ Unsuccessful HTTP Call [${response.code()}]: ${invocation.method().declaringClass.name}.${invocation.method().name} ${invocation.arguments()}"
            Timber.e(logError)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(logError))
        }
        return response
    }
}
