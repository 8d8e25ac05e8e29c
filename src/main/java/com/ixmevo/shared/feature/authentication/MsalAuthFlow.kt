/*
 * Declares a LoginFlow with two login variants: an MSAL public-client login started from an
 * Activity that reports to an AuthenticationCallback, and a suspending form login that takes a
 * success action.
 */
package com.ixmevo.shared.feature.authentication

import android.app.Activity
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.ixmevo.shared.data.models.AzureAuthResponse
import com.ixmevo.shared.data.models.LoginFormRequest

interface MsalAuthFlow : LoginFlow {
    /**
     * Both variants default to doing nothing, so an implementer overrides only the one it
     * supports.
     */
    fun login(
        activity: Activity,
        publicClient: IMultipleAccountPublicClientApplication,
        socialLoginType: SocialLoginFlow.SocialLoginType,
        callback: AuthenticationCallback
    ) {
    }

    suspend fun login(
        @Suppress("UNUSED_PARAMETER") loginFormRequest: LoginFormRequest,
        @Suppress("UNUSED_PARAMETER") onLoginSuccessAction: suspend (AzureAuthResponse) -> Unit
    ) {
    }
}
