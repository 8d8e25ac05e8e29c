/*
 * Commands a navigator handles: go to a destination with optional arguments, or go back.
 */
package com.ixmevo.navigation.model

import android.os.Bundle

sealed class NavigationCommand {
    data class NavigateTo(
        val navigationDestination: NavigationDestination,
        val args: Bundle? = null
    ) : NavigationCommand()

    object NavigateBack : NavigationCommand()
}
