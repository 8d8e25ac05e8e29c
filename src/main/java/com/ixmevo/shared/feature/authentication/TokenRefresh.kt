package com.ixmevo.shared.feature.authentication

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.utils.Event
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TokenRefresh(
    private val userAuthSession: UserAuthSession,
    private val currentAuthFlow: CurrentAuthFlow,
    private val getRequestUrl: GetRequestUrl,
    private val context: Context
) : Interceptor {
    private val _navigateToLogin = MutableLiveData<Event<Boolean>>()
    private var loginEventPosted = false
    val navigateToLogin: LiveData<Event<Boolean>>
        get() = _navigateToLogin

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val url = getRequestUrl.getUrlString(chain)

        // No need for the request Interceptor if the API call goes to this URL
        if (url.contains("https://auth-tenant.example")) {
            return chain.proceed(builder.build())
        }

        // Concurrent requests wait here, so only one thread refreshes. Once it is done, isExpired
        // is false for the others and they reuse the new token.
        synchronized(this) {

            val authFlow = currentAuthFlow.currentFlow
            try {

                if (authFlow.isExpired()) {
                    // A null result is ignored, so the existing token is still injected.
                    authFlow.refreshToken()
                }

                // Inject user token to request
                authFlow.injectToken(builder)
                loginEventPosted = false

            } catch (e: Exception) {
                // If the user's session has expired, we need to log the user out & clear any active user sessions
                if (e is MsalUiRequiredException || e is IllegalStateException) {
                    clearCacheAndLogoutUser()
                } else {
                    e.logThrowable("TokenRefresh ${e.message}")
                }
            }
        }
        // Always proceeds, even after a failed refresh or a logout.
        return chain.proceed(builder.build())
    }

    /**
     * Log user out and from their session and clear cache to make sure there's not any issue to
     * log the user back in later on
     */
    private fun clearCacheAndLogoutUser() {
        userAuthSession.logoutUser(currentAuthFlow.obleraClient)

        try {
            // If the context is not a MicrosoftAuthApplication, account removal is skipped.
            val application = context as? MicrosoftAuthApplication
            val publicClient = application?.publicClientApplication

            publicClient?.accounts?.let {
                it.forEach { account ->
                    publicClient.removeAccount(account)
                }
            }

        } catch (e: Exception) {
            e.logThrowable("TokenRefresh")
        }

        // Only posts once until a token is injected again, so several failing requests emit a
        // single navigation event.
        if (!loginEventPosted) {
            loginEventPosted = true
            _navigateToLogin.postValue(Event(true))
        }
    }
}
