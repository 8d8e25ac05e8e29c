/*
 * Implements email and password login and token upkeep against the backend. login posts the form
 * and passes a response carrying an access token to the caller's callback. refreshToken
 * synchronously exchanges the stored refresh token at the policy token endpoint and saves the new
 * token pair into UserSession. isExpired and injectToken read the session's tokens, so they
 * reflect whatever the last login or refresh stored.
 */
package com.ixmevo.authentication

import com.auth0.android.jwt.JWT
import com.ixmevo.application.Environment
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.AzureAuthResponse
import com.ixmevo.data.models.LoginFormRequest
import com.ixmevo.data.models.RefreshTokenRequest

import okhttp3.Request

import org.json.JSONObject

import retrofit2.Call

class EmailLoginFlow(
    private val ixmevoService: IxmevoService,
    private val userSession: UserSession,
    private val environment: Environment,
) : MsalAuthFlow {

    override suspend fun login(
        loginFormRequest: LoginFormRequest,
        onLoginSuccessAction: suspend (AzureAuthResponse) -> Unit,
    ) {
        // Network and parse failures become null, so they end in the same "Could not login" error
        // below.
        val response: AzureAuthResponse? = try {
            ixmevoService.loginFromForm(loginFormRequest)
        } catch (e: Exception) {
            null
        }
        // A null response or a blank token throws IllegalStateException, so the callback runs only
        // with a non-blank token and the !! below cannot fail.
        if (response?.accessToken.isNullOrBlank()) {
            error("Could not login")
        }
        onLoginSuccessAction(response!!)
    }

    /**
     * A leeway of 0 makes the token count as expired as soon as its exp time passes.
     */
    override fun isExpired(): Boolean = JWT(userSession.bareToken).isExpired(0L)

    override fun injectToken(request: Request.Builder) {
        TokenInjector.injectAuthToken(request, userSession.userToken)
    }

    /**
     * Runs the call on the calling thread and returns the new access token, or null on any
     * failure, because every exception is caught below, including the error() calls.
     */
    override fun refreshToken(): String? {
        try {
            val policyUrl = "https://auth.example/tenant.example/oauth2/v2.0/token?p=" +
                MSALConstants.getSISUPolicy(environment)
            val refreshToken = userSession.refreshToken
            val refreshTokenCall: Call<AzureAuthResponse> = ixmevoService.refreshToken(
                policyUrl,
                RefreshTokenRequest(
                    clientId = "YOUR_CLIENT_ID",
                    scope = "YOUR_CLIENT_ID",
                    refreshToken = refreshToken
                )
            )

            val response = refreshTokenCall.execute()
            // An error body with a non-blank "error" field aborts the refresh. If that field is
            // missing, getString throws, which also ends in null.
            response.errorBody()?.let { errorResponse ->
                val reader = errorResponse.charStream().readText()
                val json = JSONObject(reader)
                val errorMessage = json.getString("error")
                if (errorMessage.isNotBlank()) {
                    error("Could not refresh token error = $errorMessage")
                }
            }

            val azureAuthResponse = response.body()
            // The session is updated only when the body has no error and both tokens are
            // non-blank.
            if (azureAuthResponse != null && azureAuthResponse.error.isNullOrBlank() &&
                !azureAuthResponse.accessToken.isNullOrBlank() &&
                !azureAuthResponse.refreshToken.isNullOrBlank()
            ) {
                userSession.logUserInWithEmail(
                    azureAuthResponse.accessToken,
                    azureAuthResponse.refreshToken
                )
                return azureAuthResponse.accessToken
            } else {
                error("Could not refresh token error = ${azureAuthResponse?.error}")
            }
        } catch (e: Exception) {
        }
        return null
    }
}
