/*
 * Implements Navigator by turning each navigateTo or navigateBack call into a NavigationCommand
 * emitted on a shared flow, from a coroutine on the main dispatcher, so callers never suspend.
 */
package com.ixmevo.navigation

import android.os.Bundle

import com.ixmevo.navigation.model.NavigationCommand
import com.ixmevo.navigation.model.NavigationDestination
import com.ixmevo.utils.DispatchersProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class IxmevoNavigator(
    dispatchersProvider: DispatchersProvider,
) : Navigator {
    /**
     * SupervisorJob keeps one failed emission from cancelling the scope and the emissions after
     * it.
     */
    private val coroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())

    /**
     * Built with no replay or buffer, so emit waits for the current collectors, and a command sent
     * while nothing collects is dropped.
     */
    override val commands: MutableSharedFlow<NavigationCommand> = MutableSharedFlow()

    override fun navigateTo(destination: NavigationDestination, args: Bundle?) {
        emitCommand(NavigationCommand.NavigateTo(destination, args))
    }

    override fun navigateBack() {
        emitCommand(NavigationCommand.NavigateBack)
    }

    private fun emitCommand(command: NavigationCommand) {
        coroutineScope.launch {
            commands.emit(command)
        }
    }
}
