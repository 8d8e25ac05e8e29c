/*
 * finalName joins the fixed prefix and each object's name with a dot, for example
 * registration.success.
 */
package com.ixmevo.ui.authentication

sealed class RegistrationEvents(private val name: String) {
    private val prefix: String = "registration"

    val finalName: String get() = "$prefix.$name"

    object CreateAccountClicked: RegistrationEvents("createAccount")

    object RegistrationSuccess: RegistrationEvents("success")
}
