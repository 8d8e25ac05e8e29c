/*
 * Names initial-login analytics events as the prefix, a dot and the event's name, e.g.
 * "initialLogin.login".
 */
package com.ixmevo.ui.authentication

sealed class InitialLoginEvents(private val name: String) {
    private val prefix = "initialLogin"

    val finalName: String
        get() {
            return "$prefix.$name"
        }

    object LoginClicked: InitialLoginEvents("login")
}
