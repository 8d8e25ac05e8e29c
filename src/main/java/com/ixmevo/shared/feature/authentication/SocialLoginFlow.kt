package com.ixmevo.shared.feature.authentication

import android.app.Activity
import com.auth0.android.jwt.JWT
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.data.models.AzureAuthResponse
import com.ixmevo.shared.data.models.LoginFormRequest
import com.ixmevo.shared.feature.user.UserAuthSession
import okhttp3.Request
import org.koin.core.Koin
import java.util.AbstractMap

/**
 * Login flow for social accounts, handled through Microsoft B2C. The user token is obtained
 * from B2C first and then used to talk to our API.
 */
class SocialLoginFlow(
    private val applicationClass: MicrosoftAuthApplication,
    private val userAuthSession: UserAuthSession
) : MsalAuthFlow {

    /**
     * Open Microsoft B2C login for the user's social account (Facebook, Apple and Google)
     *
     * @param activity Current active activity
     * @param publicClient Microsoft auth public client application
     * @param socialLoginType Social login type (Facebook, Apple, Google)
     * @param callback Microsoft callback
     */
    override fun login(
        activity: Activity,
        publicClient: IMultipleAccountPublicClientApplication,
        socialLoginType: SocialLoginType,
        callback: AuthenticationCallback,
    ) {
        // Callback, scopes and activity are all set on this one builder, which is only built when
        // acquireToken is called.
        val parameters = AcquireTokenParameters.Builder()

        parameters.withCallback(callback)
            .withScopes(MSALConstants.SCOPES_ARRAY.toList())
            .startAuthorizationFromActivity(activity)
            .withAuthorizationQueryStringParameters(
                listOf(
                    AbstractMap.SimpleEntry(
                        "domain_hint",
                        socialLoginType.hint
                    )
                )
            )

        // Returns at once: the result arrives later through the callback.
        publicClient.acquireToken(parameters.build())
    }

    /**
     * hint becomes the domain_hint value. Oblera takes its hint from the caller, while the
     * others use fixed provider domains.
     */
    sealed class SocialLoginType(val hint: String, val name: String) {
        class Google : SocialLoginType("google.com", "google")
        class Facebook : SocialLoginType("facebook.com", "facebook")
        class Apple : SocialLoginType("appleid.apple.com", "apple")
        class Oblera(regionHint: String) : SocialLoginType(regionHint, "oblera")
    }

    /**
     * Check if the user token is expired
     *
     * @return true if the token is expired
     */
    override fun isExpired(): Boolean {
        // Zero leeway: the token counts as expired the moment its exp time passes. A malformed
        // token makes the JWT constructor throw.
        return JWT(userAuthSession.getBareToken()).isExpired(0)
    }

    /**
     * Inject the auth token (user token) to the request
     *
     * @param request Request builder
     */
    override fun injectToken(request: Request.Builder) {
        TokenInjector.injectAuthToken(request, userAuthSession.getUserToken())
    }

    /**
     * Request non-interactive renewal of an access token (user token). All we need to do is
     * acquire a token silently having the Microsoft auth application loaded up
     *
     * @throws MsalException If the library has an issue with processing the token
     * @throws InterruptedException If the thread is interrupted
     */
    @Throws(MsalException::class, InterruptedException::class)
    override fun refreshToken() : String? {
        // Returns null when there is no public client, no account or no access token. The session
        // then keeps its old token.
        val application = applicationClass.publicClientApplication ?: return null
        application.accounts?.let { accounts ->
            accounts.firstOrNull()?.let { account ->

                val scopes = MSALConstants.SCOPES_ARRAY

                val authority =
                    String.format(
                        "https://auth-tenant.example/tfp/%s/%s",
                        "sample-tenant.example",
                        "B2C_1_login_mobile_native"
                    )

                // This synchronous call blocks the calling thread until MSAL answers, which is why
                // InterruptedException is declared.
                application.acquireTokenSilent(scopes, account, authority)?.let {
                    it.accessToken?.let { accessToken ->
                        // Update user token
                        userAuthSession.logUserInWithSocial(accessToken)
                        return accessToken
                    }
                }
            }
        }

        return null
    }
}
