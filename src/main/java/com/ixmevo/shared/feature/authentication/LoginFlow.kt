/*
 * Contract for refreshing a login token, checking its expiry and injecting it into OkHttp
 * requests.
 */
package com.ixmevo.shared.feature.authentication

import com.microsoft.identity.client.exception.MsalException
import okhttp3.Request
import org.koin.core.component.KoinComponent

interface LoginFlow : KoinComponent {

    @Throws(MsalException::class, InterruptedException::class)
    fun refreshToken(): String?

    fun isExpired(): Boolean

    fun injectToken(request: Request.Builder)

    enum class Versions(name: String) {
        V1("msal-web"),
        V2("msal-ropc"),
        V3("oblera-web")
    }
}
