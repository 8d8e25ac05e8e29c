/*
 * Names initial-login events with a prefix; for example, LoginClicked gives "initialLogin.login".
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.test.NoTest

@NoTest
sealed class InitialLoginEvents(name: String) {
    val finalName = "$prefix.$name"

    object LoginClicked : InitialLoginEvents("login")
    companion object {
        private const val prefix = "initialLogin"
    }
}
