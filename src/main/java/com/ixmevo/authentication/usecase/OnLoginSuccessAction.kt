/*
 * Runs the steps that follow a successful login for three login kinds. execute first works out a
 * user id from the payload, taken from a JWT claim or from the Oblera user's uuid, and hands it,
 * possibly null, to clearPreviousUserData. It then dispatches to a handler for that kind, which
 * stores the session through UserRepository, and finally records a login-success analytics event.
 * The Oblera handler does its work inside a resumeLastLoggedInUser callback and returns without
 * awaiting it.
 */
package com.ixmevo.authentication.usecase

import com.auth0.android.jwt.JWT
import com.microsoft.identity.client.IAuthenticationResult
import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.ObleraRetrofitClient
import com.ixmevo.authentication.util.getUserIdOrNull
import com.ixmevo.data.models.AzureAuthResponse
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.events.Analytics
import com.ixmevo.ui.authentication.LoginEvents
import com.ixmevo.ui.user.ClearPreviousUserData
import com.oblera.account.webflows.user.User

/**
 * What should be done after logging in successfully
 */
class OnLoginSuccessAction(
    private val userRepository: UserRepository,
    private val currentAuthFlow: CurrentAuthFlow,
    private val obleraRetrofitClient: ObleraRetrofitClient,
    private val clearPreviousUserData: ClearPreviousUserData,
    private val analytics: Analytics
) {
    /**
     * Each variant carries what its handler needs; the Oblera variant carries callbacks so the
     * caller decides how a migration request and completion are handled.
     */
    sealed interface LogInPayload {
        data class Social(val authResult: IAuthenticationResult) : LogInPayload
        data class Oblera(
            val user: User,
            val sendMigrationRequestAndLogInUser: (User) -> Unit,
            val onFinishedAction: () -> Unit,
        ) : LogInPayload

        data class Email(val azureAuthResponse: AzureAuthResponse) : LogInPayload
    }

    /**
     * The previous user's data is cleared before the new session is stored.
     */
    suspend fun execute(payload: LogInPayload) {
        val userHashToClear = getUserId(payload)
        clearPreviousUserData.execute(
            userHashToClear,
        )
        when (payload) {
            is LogInPayload.Email -> onEmailLoginSuccess(payload)
            is LogInPayload.Oblera -> onObleraLoginSuccess(payload)
            is LogInPayload.Social -> onSocialLoginSuccess(payload)
        }
        analytics.onLoginEvent(LoginEvents.LoginSuccess)
    }

    private fun onSocialLoginSuccess(payload: LogInPayload.Social) {
        payload.authResult.accessToken.let {
            userRepository.logUserInSocial(it)
        }
    }

    /**
     * The callback's result is ignored and payload.user is used instead; onFinishedAction runs
     * only on the non-migration branch, and on the migration branch logging in is left to
     * sendMigrationRequestAndLogInUser.
     */
    private fun onObleraLoginSuccess(payload: LogInPayload.Oblera) {
        currentAuthFlow.obleraClient.resumeLastLoggedInUser {
            obleraRetrofitClient.bindObleraUser(payload.user)
            userRepository.getAndStoreObleraUserEmail(payload.user)

            if (userRepository.didUserAcceptObleraMigration()) {
                payload.sendMigrationRequestAndLogInUser(payload.user)
            } else {
                userRepository.logUserInOblera()
                payload.onFinishedAction()
            }
        }
    }

    /**
     * If either token is null nothing is stored, yet execute still records login success.
     */
    private fun onEmailLoginSuccess(payload: LogInPayload.Email) {
        payload.azureAuthResponse.let {
            if (it.accessToken != null && it.refreshToken != null) {
                userRepository.logUserInEmail(it.accessToken, it.refreshToken)
            }
        }
    }

    /**
     * An Email payload without an access token yields null, so clearPreviousUserData receives
     * null.
     */
    private fun getUserId(payload: LogInPayload): String? {
        val userId = when (payload) {
            is LogInPayload.Email -> {
                payload.azureAuthResponse.accessToken?.let { JWT(it).getUserIdOrNull() }
            }
            is LogInPayload.Oblera -> payload.user.uuid
            is LogInPayload.Social -> JWT(payload.authResult.accessToken).getUserIdOrNull()
        }
        return userId
    }
}
