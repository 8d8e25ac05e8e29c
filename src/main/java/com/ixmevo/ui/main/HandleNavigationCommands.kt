/*
 * Lets callers start the handler's command processing from a suspending context.
 */
package com.ixmevo.ui.main

import com.ixmevo.shared.navigation.NavigationCommandHandler

internal suspend fun handleNavigationCommands(navigationHandler: NavigationCommandHandler) {
    navigationHandler.handle()
}
