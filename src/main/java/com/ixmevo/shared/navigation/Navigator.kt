/*
 * commands carries NavigationCommand values that NavigationCommandHandler collects and executes.
 * The handler also reports each destination change through setCurrentDestinationId.
 */
package com.ixmevo.shared.navigation

import android.os.Bundle

import androidx.navigation.NavDestination

import kotlinx.coroutines.flow.MutableSharedFlow

interface Navigator {
    val commands: MutableSharedFlow<NavigationCommand>
    fun navigateTo(destination: NavigationDestination, backstackBehaviour: BackstackBehaviour, args: Bundle? = null)
    fun openActivity(destination: ActivityDestination)
    /**
     * Default does nothing, so implementations need not track the current destination.
     */
    fun setCurrentDestinationId(currentDestination: NavDestination) {}
    fun navigateBack()

    enum class BackstackBehaviour {
        ADD_TO_TOP,
        ADD_IF_NOT_CURRENT,
        CLOSE_CURRENT_AND_ADD
    }
}
