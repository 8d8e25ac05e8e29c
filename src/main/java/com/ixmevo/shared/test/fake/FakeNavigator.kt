/*
 * Test double for Navigator that records each navigation call as a NavigationCommand in a list
 * instead of emitting it on commands. Tests inspect the newest command directly or through the two
 * typed helpers. Each helper yields null when the last command is a different kind.
 */
package com.ixmevo.shared.test.fake

import android.os.Bundle

import com.ixmevo.shared.navigation.ActivityDestination
import com.ixmevo.shared.navigation.NavigationCommand
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.NoTest

import kotlinx.coroutines.flow.MutableSharedFlow

@NoTest
class FakeNavigator : Navigator {
    private var commandsList = mutableListOf<NavigationCommand>()

    val lastCommand: NavigationCommand?
        get() = commandsList.lastOrNull()

    /**
     * Nothing in this class emits to this flow.
     */
    override val commands = MutableSharedFlow<NavigationCommand>()

    fun clearCommandsList() = commandsList.clear()

    override fun navigateTo(
        destination: NavigationDestination,
        backstackBehaviour: Navigator.BackstackBehaviour,
        args: Bundle?
    ) {
        // backstackBehaviour is dropped, so only the destination and args are recorded.
        commandsList.add(
            NavigationCommand.NavigateTo(
                navigationDestination = destination,
                args = args
            )
        )
    }

    override fun navigateBack() {
        commandsList.add(NavigationCommand.PopBackStack)
    }

    override fun openActivity(destination: ActivityDestination) {
        commandsList.add(NavigationCommand.OpenActivity(destination))
    }

    val lastNavigationCommandDestinationName: String?
        get() = (lastCommand as? NavigationCommand.NavigateTo)?.navigationDestination?.name

    /**
     * Reads classId from an OpenActivity destination; a preceding NavigateTo or PopBackStack gives
     * null.
     */
    val lastOpenActivityClass: Class<*>?
        get() = (lastCommand as? NavigationCommand.OpenActivity)?.activityDestination?.classId
}
