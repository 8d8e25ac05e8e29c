/*
 * Gives the URL of the request in an OkHttp interceptor chain as a string.
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.test.NoTest
import okhttp3.Interceptor

@NoTest
class OkHttpGetRequestUrl : GetRequestUrl {
    override fun getUrlString(chain: Interceptor.Chain): String {
        return chain.request().url.toUrl().toString()
    }
}
