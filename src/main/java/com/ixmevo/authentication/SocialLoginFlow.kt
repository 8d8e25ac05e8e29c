/*
 * Runs an MSAL-based sign-in for social and Oblera accounts and keeps the resulting token in
 * UserSession. login starts interactive token acquisition with a domain_hint taken from the chosen
 * login type. isExpired decodes the session's bare token as a JWT, and injectToken copies the
 * session's user token into the Authorization header. refreshToken silently acquires a token for
 * the first MSAL account against a fixed B2C policy authority and stores it back in the session.
 * If there is no public client or no account, it returns null and leaves the session unchanged.
 */
package com.ixmevo.authentication

import android.app.Activity
import com.auth0.android.jwt.JWT
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.ixmevo.ApplicationClass
import java.util.AbstractMap
import okhttp3.Request

class SocialLoginFlow(
    private val applicationClass: ApplicationClass,
    private val userSession: UserSession,
) : MsalAuthFlow {
    /**
     * The hint is sent as domain_hint; Oblera's hint is supplied by the caller instead of being
     * fixed.
     */
    sealed class SocialLoginType(val hint: String, val name: String) {
        class Apple : SocialLoginType("appleid.apple.com", "apple")
        class Facebook : SocialLoginType("facebook.com", "facebook")
        class Google : SocialLoginType("google.com", "google")
        class Oblera(regionHint: String) : SocialLoginType(regionHint, "oblera")
    }

    override fun login(
        activity: Activity,
        publicClient: IMultipleAccountPublicClientApplication,
        socialLoginType: SocialLoginType,
        callback: AuthenticationCallback,
    ) {
        val msalParameters = AcquireTokenParameters.Builder()
            .withCallback(callback)
            .withScopes(MSALConstants.SCOPES_ARRAY.toList())
            .startAuthorizationFromActivity(activity)
            .withAuthorizationQueryStringParameters(listOf(AbstractMap.SimpleEntry("domain_hint", socialLoginType.hint)))
            .build()

        publicClient.acquireToken(msalParameters)
    }

    override fun isExpired(): Boolean {
        val jwt = JWT(userSession.getBareToken())
        // A leeway of 0 seconds means the token counts as expired as soon as its expiry time has
        // passed.
        return jwt.isExpired(0)
    }

    override fun injectToken(request: Request.Builder) {
        TokenInjector.injectAuthToken(request, userSession.getUserToken())
    }

    override fun refreshToken(): String? = applicationClass
        .publicClientApplication
        ?.let { publicClient ->
            publicClient.accounts
                ?.firstOrNull()
                ?.let { account ->
                    val scopes = MSALConstants.SCOPES_ARRAY
                    val authUrl = String.format(
                        "https://sample-tenant.b2clogin.example/tfp/%s/%s",
                        "sample-tenant.onmicrosoft.example",
                        "B2C_1_login_mobile_native"
                    )

                    // This is the blocking variant; its result's accessToken is read below.
                    publicClient.acquireTokenSilent(scopes, account, authUrl)
                }
        }?.accessToken
        ?.also {
            // Stores the new token so that later isExpired and injectToken calls see it.
            userSession.logUserInWithSocial(it)
        }
}
