/*
 * Logout contract whose defaults clear the activity without launching authentication.
 */
package com.ixmevo.shared.feature.authentication

interface LogOut {
    suspend fun execute(clearActivity: Boolean = true, launchAuth: Boolean = false)
}
