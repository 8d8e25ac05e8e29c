/*
 * Names login-screen analytics events as "login." plus each event's name, e.g. LoginSuccess gives
 * "login.success".
 */
package com.ixmevo.ui.authentication

import com.ixmevo.authentication.SocialLoginFlow

sealed class LoginEvents(private val name: String) {
    private val prefix = "login"

    val finalName: String
        get() {
            return "$prefix.$name"
        }

    object LoginButtonClicked: LoginEvents("loginButton")
    object LoginSuccess: LoginEvents("success")
    object ObleraLoginSuccess: LoginEvents("scbhistedSuccess")
    object ResetPasswordClicked: LoginEvents("resetPassword")
    /**
     * Takes its name from the social login type; as a data class, events with equal types compare
     * equal.
     */
    data class SocialButtonClicked(val type: SocialLoginFlow.SocialLoginType): LoginEvents(type.name)
    
}
