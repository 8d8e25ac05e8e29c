/*
 * Names login events as "login." plus a suffix; for example, ResetPasswordClicked gives
 * "login.resetPassword".
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.test.NoTest

@NoTest
sealed class LoginEvents(name: String) {
    val finalName = "$prefix.$name"

    object LoginButtonClicked : LoginEvents("loginButton")
    /**
     * The suffix is the social type's enum constant name, so renaming a constant changes the event
     * name.
     */
    data class SocialButtonClicked(val type: SocialLoginFlow.SocialLoginType) : LoginEvents(type.name)
    object ResetPasswordClicked : LoginEvents("resetPassword")
    object LoginSuccess : LoginEvents("success")
    object ObleraLoginSuccess : LoginEvents("scbhistedSuccess")
    companion object {
        private const val prefix = "login"
    }
}
