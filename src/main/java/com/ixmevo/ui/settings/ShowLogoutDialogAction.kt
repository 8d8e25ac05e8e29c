/*
 * Wraps a MutableState flag as a no-argument function; each call sets the flag to true.
 */
package com.ixmevo.ui.settings

import androidx.compose.runtime.MutableState

inline class ShowLogoutDialogAction(
    private val shouldShowLogoutDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        shouldShowLogoutDialog.value = true
    }
}
