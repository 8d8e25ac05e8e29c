/*
 * Declares one method that builds a URL string from an OkHttp interceptor chain.
 */
package com.ixmevo.authentication

import okhttp3.Interceptor

interface GetRequestUrl {
    fun getUrlString(chain: Interceptor.Chain): String
}
