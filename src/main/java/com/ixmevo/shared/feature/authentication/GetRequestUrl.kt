/*
 * Contract for deriving a URL string from an OkHttp interceptor chain.
 */
package com.ixmevo.shared.feature.authentication

import okhttp3.Interceptor

interface GetRequestUrl {
    fun getUrlString(chain: Interceptor.Chain): String
}
