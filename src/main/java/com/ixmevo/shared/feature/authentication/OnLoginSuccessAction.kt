/*
 * Completes a login after a provider has succeeded. It derives the user id from the payload,
 * clears downloads left by an earlier user, hands the payload's credentials to UserRepository, and
 * records a success event. Oblera work runs inside a client callback and ends with the payload's
 * own onFinishedAction.
 */
package com.ixmevo.shared.feature.authentication

import com.auth0.android.jwt.JWT
import com.microsoft.identity.client.IAuthenticationResult
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.AzureAuthResponse
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.feature.download.ClearPreviousUserDownloads
import com.ixmevo.shared.feature.user.UserRepository
import com.oblera.account.webflows.user.User

class OnLoginSuccessAction(
    private val userRepository: UserRepository,
    private val currentAuthFlow: CurrentAuthFlow,
    private val obleraRetrofitClient: ObleraRetrofitClient,
    private val clearPreviousUserDownloads: ClearPreviousUserDownloads,
    private val analytics: Analytics
) {
    suspend fun execute(payload: LogInPayload) {
        val userId = getUserId(payload)
        // Runs before any repository login, and the id may be null when no access token could be
        // read.
        clearPreviousUserDownloads.execute(userId)

        if (payload is LogInPayload.Social) {
            onSocialLoginSuccess(payload)
        } else if (payload  is LogInPayload.Oblera) {
            onObleraLoginSuccess(payload)
        } else if (payload is LogInPayload.Email) {
            onEmailLoginSuccess(payload)
        }

        // Recorded for every payload, including an Email payload whose missing tokens left the
        // repository untouched.
        analytics.onLoginEvent(LoginEvents.LoginSuccess)
    }

    private fun onSocialLoginSuccess(payload: LogInPayload.Social) {
        val accessToken = payload.authResult.accessToken
        userRepository.logUserInSocial(accessToken)
    }

    private fun onObleraLoginSuccess(payload: LogInPayload.Oblera) {
        // Binding and repository login happen only when the client invokes this callback, and
        // onFinishedAction runs after both.
        currentAuthFlow.obleraClient.resumeLastLoggedInUser { holder ->
            obleraRetrofitClient.bindObleraUser(payload.user)
            userRepository.logUserInOblera()
            payload.onFinishedAction()
        }
    }

    private fun onEmailLoginSuccess(payload: LogInPayload.Email) {
        val azureAuthResponse = payload.azureAuthResponse
        val accessToken = azureAuthResponse.accessToken
        val refreshToken = azureAuthResponse.refreshToken
        // Both tokens are required; if either is null, no login is stored.
        if (accessToken != null && refreshToken != null) {
            userRepository.logUserInEmail(accessToken, refreshToken)
        }
    }

    private fun getUserId(payload: LogInPayload): String? {
        // The when must cover every LogInPayload case, so a new case will not compile here until
        // it has an id rule. Email yields null without an access token, and Oblera uses the user's
        // uuid.
        return when(payload) {
            is LogInPayload.Email -> {
                val accessToken = payload.azureAuthResponse.accessToken
                if (accessToken != null) {
                    JWT(accessToken).getUserIdOrNull()
                } else null
            }

            is LogInPayload.Oblera -> payload.user.uuid
            is LogInPayload.Social -> JWT(payload.authResult.accessToken).getUserIdOrNull()
        }
    }

    /**
     * Each case carries what its handler needs. Oblera also carries a callback that runs after
     * the user is bound.
     */
    sealed interface LogInPayload {
        data class Oblera(val user: User, val onFinishedAction: () -> Unit) : LogInPayload
        data class Social(val authResult: IAuthenticationResult): LogInPayload
        data class Email(val azureAuthResponse: AzureAuthResponse): LogInPayload
    }
}
