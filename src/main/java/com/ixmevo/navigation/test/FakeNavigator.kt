/*
 * Test navigator that records each navigation call in a list, so tests can inspect or clear what
 * was requested and read the last destination's name.
 */
package com.ixmevo.navigation.test

import android.os.Bundle
import com.ixmevo.navigation.Navigator
import com.ixmevo.navigation.model.NavigationCommand
import com.ixmevo.navigation.model.NavigationCommand.NavigateTo
import com.ixmevo.navigation.model.NavigationDestination
import kotlinx.coroutines.flow.MutableSharedFlow

class FakeNavigator : Navigator {
    private val commandsList = mutableListOf<NavigationCommand>()
    override val commands: MutableSharedFlow<NavigationCommand> = MutableSharedFlow()

    private val lastCommand: NavigationCommand? get() = commandsList.lastOrNull()

    val lastNavigationCommandDestinationName: String?
        get() = (lastCommand as? NavigateTo)?.navigationDestination?.name

    /**
     * Lets a test drop earlier commands so later checks see only new ones.
     */
    fun clearCommandsList() {
        commandsList.clear()
    }

    override fun navigateTo(destination: NavigationDestination, args: Bundle?) {
        commandsList.add(NavigateTo(destination, args))
    }

    override fun navigateBack() {
        commandsList.add(NavigationCommand.NavigateBack)
    }
}
