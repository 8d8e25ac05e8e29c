/*
 * Handles the intent that comes back from the Oblera login web flow by passing it to the current
 * auth flow's client. On success, the login success action runs in the view model's coroutine
 * scope. On any failure, the activity is closed. Exceptions thrown while the response is handled
 * are logged together with the intent's query string instead of being rethrown.
 */
package com.ixmevo.authentication

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.OnLoginSuccessAction
import com.oblera.account.webflows.client.LoginError
import kotlinx.coroutines.launch

internal class ObleraAuthViewModel(
    private val currentAuthFlow: CurrentAuthFlow,
    private val onLoginSuccessAction: OnLoginSuccessAction
) : ViewModel() {

    fun initialize(intent: Intent, navigateToMainActivity: () -> Unit, finishActivity: () -> Unit) {
        val client = currentAuthFlow.obleraClient

        try {
            client.handleAuthenticationResponse(intent) { result ->
                result.onSuccess { user ->
                    viewModelScope.launch {
                        // It runs inside viewModelScope, so the action is cancelled if the view
                        // model is cleared before it finishes.
                        onLoginSuccessAction.execute(
                            OnLoginSuccessAction.LogInPayload.Oblera(
                                user,
                                navigateToMainActivity
                            )
                        )
                    }
                }

                result.onFailure { error ->
                    when (error) {
                        // Every error branch does nothing, so all failures, user cancellation
                        // included, end up closing the activity in the same way.
                        LoginError.AuthStateReadError,
                        LoginError.UnsolicitedResponse,
                        is LoginError.AuthenticationErrorResponse,
                        is LoginError.TokenErrorResponse,
                        is LoginError.UnexpectedError -> Unit
                        is LoginError.CancelledByUser -> Unit
                    }

                    finishActivity()
                }
            }
        } catch (e: Exception) {
            // A missing URI or query is logged as an empty string.
            val query = intent.data?.query ?: ""
            e.logThrowable("ObleraAuthActivity", mapOf("query" to query))
        }
    }
}
