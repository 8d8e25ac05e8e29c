/*
 * Turns navigation requests into NavigationCommand values that are published on a shared flow for
 * a collector to carry out. navigateTo picks the commands from the backstack behaviour and the
 * last destination given to setCurrentDestinationId. Each command is emitted in its own coroutine,
 * so callers never suspend.
 */
package com.ixmevo.shared.navigation

import android.os.Bundle
import androidx.navigation.NavDestination
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@NoTest
class IxmevoNavigator(dispatchersProvider: DispatchersProvider) : Navigator {

    /**
     * This is null until setCurrentDestinationId runs, and a null id never matches, so both id
     * checks below then navigate.
     */
    private var currentDestination: NavDestination? = null
    private val coroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())
    override val commands = MutableSharedFlow<NavigationCommand>()

    override fun navigateTo(
        destination: NavigationDestination,
        backstackBehaviour: Navigator.BackstackBehaviour,
        args: Bundle?
    ) {
        when (backstackBehaviour) {
            Navigator.BackstackBehaviour.ADD_TO_TOP -> {
                emitCommand(NavigationCommand.NavigateTo(destination, args))
            }

            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT -> {
                // When the destination already has the current id, nothing is emitted, so repeated
                // requests do not stack copies.
                if (currentDestination?.id == destination.id) return

                emitCommand(NavigationCommand.NavigateTo(destination, args))
            }

            Navigator.BackstackBehaviour.CLOSE_CURRENT_AND_ADD -> {
                // If the destination is already on top, the pop is sent first so the destination
                // is replaced rather than duplicated; for example, from screen A the calls send
                // PopBackStack and then NavigateTo(A).
                if (currentDestination?.id == destination.id) {
                    emitCommand(NavigationCommand.PopBackStack)
                }

                emitCommand(NavigationCommand.NavigateTo(destination, args))
            }

            else -> {}
        }
    }

    override fun openActivity(destination: ActivityDestination) {
        emitCommand(NavigationCommand.OpenActivity(destination))
    }

    override fun navigateBack() {
        emitCommand(NavigationCommand.PopBackStack)
    }

    /**
     * A default MutableSharedFlow keeps no replay, so a command emitted while nothing is
     * collecting is dropped.
     */
    private fun emitCommand(command: NavigationCommand) {
        coroutineScope.launch { commands.emit(command) }
    }

    override fun setCurrentDestinationId(currentDestination: NavDestination) {
        this.currentDestination = currentDestination
    }
}
