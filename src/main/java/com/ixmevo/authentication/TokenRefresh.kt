/*
 * Makes sure the current auth flow's token is fresh before each request. If it has expired, the
 * token is refreshed and then injected under a lock on this instance, so concurrent requests
 * refresh one at a time and later waiters find a valid token. Failures that need the UI or an
 * IllegalStateException log the user out, remove the MSAL accounts and post a navigate-to-login
 * event once. The request proceeds either way, in the failure case without a fresh token.
 */
package com.ixmevo.authentication

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.ixmevo.ApplicationClass
import com.ixmevo.utils.Event
import com.ixmevo.utils.logThrowable
import okhttp3.Interceptor
import okhttp3.Response

class TokenRefresh(
    private val userSession: UserSession,
    private val currentAuthFlow: CurrentAuthFlow,
    private val getRequestUrl: GetRequestUrl,
    private val context: Context,
) : Interceptor {

    /**
     * Each value is wrapped in Event and posted from the interceptor's background thread, which is
     * why postValue is used.
     */
    private val _navigateToLogin = MutableLiveData<Event<Boolean>>()
    val navigateToLogin: LiveData<Event<Boolean>> = _navigateToLogin

    // Set once a navigation event is posted; cleared when a token is injected again.
    private var loginNavigationPosted = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val requestUrl = getRequestUrl.getUrlString(chain)
        // Requests to the B2C login host pass through untouched, with no expiry check and no
        // token.
        if (requestUrl.contains("https://sample-tenant.b2clogin.example")) return chain.proceed(builder.build())

        synchronized(this@TokenRefresh) {
            val currentFlow = currentAuthFlow.getCurrentFlow()
            try {
                if (currentFlow.isExpired()) {
                    // The return value is unused; injectToken below reads the token from wherever
                    // the flow stored it.
                    currentFlow.refreshToken()
                }
                currentFlow.injectToken(builder)
                loginNavigationPosted = false
            } catch (e: Exception) {
                // Any other exception is only logged, and the request still goes out below.
                if (e is MsalUiRequiredException || e is IllegalStateException) {
                    // These failures end the session: remove the accounts and log the user out
                    clearCacheAndLogoutUser()
                } else {
                    logThrowable(e, "TokenRefresh ${e.message}")
                }
            }
        }

        return chain.proceed(builder.build())
    }

    private fun clearCacheAndLogoutUser() {
        userSession.logoutUser(currentAuthFlow.getObleraClient())

        try {
            // If the context is not ApplicationClass, account removal is skipped, but the logout
            // above has already run.
            val application = context as? ApplicationClass
            val publicClient = application?.publicClientApplication

            publicClient?.accounts?.forEach {
                publicClient?.removeAccount(it)
            }
        } catch (e: Exception) {
            logThrowable(e, "TokenRefresh")
        }

        // Posts only once per session expiry, so repeated logouts don't stack navigation events.
        if (!loginNavigationPosted) {
            loginNavigationPosted = true
            _navigateToLogin.postValue(Event(true))
        }
    }
}
