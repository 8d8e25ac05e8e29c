/*
 * Handles email login and token refresh against the service, keeping tokens in the user session.
 * login hands a response with a non-blank access token to the caller's callback. refreshToken
 * trades the stored refresh token for a new pair and saves both. isExpired and injectToken only
 * read the token that is already stored.
 */
package com.ixmevo.shared.feature.authentication

import com.auth0.android.jwt.JWT
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.AzureAuthResponse
import com.ixmevo.shared.data.models.LoginFormRequest
import com.ixmevo.shared.data.models.RefreshTokenRequest
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.user.UserAuthSession
import okhttp3.Request
import org.json.JSONObject

internal class EmailLoginFlow(
    private val ixmevoService: IxmevoService,
    private val userAuthSession: UserAuthSession,
    private val environment: Environment,
) : MsalAuthFlow {

    override suspend fun login(
        loginFormRequest: LoginFormRequest,
        onLoginSuccessAction: suspend (AzureAuthResponse) -> Unit
    ) {
        // Any service failure becomes null, so a network error and a missing access token both end
        // in the same IllegalStateException below.
        val response = try {
            ixmevoService.loginFromForm(loginFormRequest)
        } catch (ex: Exception) {
            null
        }

        if (response == null || response.accessToken.isNullOrBlank()) {
            throw IllegalStateException("Could not login")
        }
        onLoginSuccessAction.invoke(response)
    }

    override fun isExpired(): Boolean {
        // The leeway is zero, so the token counts as expired as soon as its exp time passes.
        val jwt = JWT(userAuthSession.getBareToken())
        return jwt.isExpired(0)
    }

    override fun injectToken(request: Request.Builder) {
        TokenInjector.injectAuthToken(request, userAuthSession.getUserToken())
    }

    override fun refreshToken(): String? {
        return try {
            val policy = MSALConstants.getSISUPolicy(environment)

            ixmevoService.refreshToken(
                "https://sample-tenant.b2clogin.example/sample-tenant.onmicrosoft.example/oauth2/v2.0/token?p=$policy",
                RefreshTokenRequest(
                    clientId = "YOUR_CLIENT_ID",
                    resource = "YOUR_CLIENT_ID",
                    refreshToken = userAuthSession.getRefreshToken()
                )
            ).execute().apply {
                // If the error body has a non-blank error field, this throws. If the field is
                // missing, getString throws. Both exceptions reach the catch below, which returns
                // null.
                errorBody()?.apply {
                    val error = JSONObject(charStream().readText()).getString("error")
                    if (error.isNotBlank()) {
                        throw IllegalStateException("Could not refresh token error = $error")
                    }
                }
            }.body()?.run {
                // The session is updated only when both tokens are non-blank and the error field
                // is blank. Otherwise the throw is caught and the method returns null.
                val (accessToken, refreshToken) = this
                if (error.isNullOrBlank() && !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()) {
                    userAuthSession.logUserInWithEmail(accessToken, refreshToken)
                    return this.accessToken
                }
                throw IllegalStateException("Could not refresh token error = $error")
            }
        } catch (ex: Exception) {
            null
        }
    }
}
