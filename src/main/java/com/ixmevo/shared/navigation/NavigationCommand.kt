/*
 * Navigation requests carried by a Navigator and executed by NavigationCommandHandler: go to a
 * graph destination with optional arguments, start an activity, or go back.
 */
package com.ixmevo.shared.navigation

import android.os.Bundle

sealed class NavigationCommand {
    data class NavigateTo(
        val navigationDestination: NavigationDestination,
        val args: Bundle? = null,
    ) : NavigationCommand()

    data class OpenActivity(val activityDestination: ActivityDestination) : NavigationCommand()

    object PopBackStack : NavigationCommand()
}
