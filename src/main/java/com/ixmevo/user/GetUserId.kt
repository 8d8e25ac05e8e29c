/*
 * Resolves the current user's id by the session's login flow version. V1 and V2 read it from the
 * session token as a JWT, and V3 asks the client to resume the last logged-in user.
 */
package com.ixmevo.user

import com.auth0.android.jwt.JWT
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.authentication.util.getUserIdOrNull
import com.ixmevo.utils.logThrowable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GetUserId(
    private val userSession: UserAuthSession,
    private val currentAuthFlow: CurrentAuthFlow
) {

    suspend fun getUserId(): String? =
        when (userSession.loginFlowVersion) {
            LoginFlow.Versions.V1,
            LoginFlow.Versions.V2 -> {
                getMSALUserId()
            }
            LoginFlow.Versions.V3 -> {
                // Bridges the callback into the coroutine, so both a failure and a null account
                // resume with null.
                suspendCancellableCoroutine { continuation ->
                    currentAuthFlow.obleraClient.resumeLastLoggedInUser { result ->
                        result.onSuccess { obleraAccount ->
                            continuation.resume(obleraAccount?.uuid)
                        }
                        result.onFailure {
                            continuation.resume(null)
                        }
                    }
                }
            }
        }

    /**
     * Yields an empty string, never null, for a blank token, a token without a user id, or any
     * exception, which is logged.
     */
    fun getMSALUserId(): String {
        return try {
            userSession.getBareToken().takeIf { it.isNotBlank() }?.let {
                JWT(it).getUserIdOrNull() ?: ""
            } ?: ""
        } catch (exception: Exception) {
            exception.logThrowable("UserRepository.getUserId")
            ""
        }
    }
}
