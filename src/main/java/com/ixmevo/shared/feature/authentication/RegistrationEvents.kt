/*
 * Registration analytics events whose finalName joins a fixed prefix and the event name, so
 * CreateAccountClicked gives registration.createAccount.
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.test.NoTest

@NoTest
sealed class RegistrationEvents(private val name: String) {
    private val prefix = "registration"
    val finalName: String
        get() = "$prefix.$name"

    object CreateAccountClicked : RegistrationEvents("createAccount")
    object RegistrationSuccess : RegistrationEvents("success")
}
