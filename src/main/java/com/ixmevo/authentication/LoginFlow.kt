/*
 * Common contract for login flows: refresh the token, check expiry and add the token to requests.
 * Versions lists the flow identifiers.
 */
package com.ixmevo.authentication

import com.microsoft.identity.client.exception.MsalException

import okhttp3.Request

import org.koin.core.component.KoinComponent

interface LoginFlow : KoinComponent {

    @Throws(MsalException::class, InterruptedException::class)
    fun refreshToken(): String?

    fun isExpired(): Boolean

    fun injectToken(request: Request.Builder)

    /**
     * The constructor parameter is not stored as a property, so each constant's name still returns
     * V1, V2 or V3.
     */
    enum class Versions(name: String) {
        V1("msal-web"),
        V2("msal-ropc"),
        V3("oblera-web")
    }
}
