/*
 * Declares the navigation contract: callers request moves, and the requests are published as
 * NavigationCommand values on commands.
 */
package com.ixmevo.navigation

import android.os.Bundle

import com.ixmevo.navigation.model.NavigationCommand
import com.ixmevo.navigation.model.NavigationDestination

import kotlinx.coroutines.flow.MutableSharedFlow

interface Navigator {
    val commands: MutableSharedFlow<NavigationCommand>

    /**
     * args defaults to null, so a destination without arguments can be reached with one parameter.
     */
    fun navigateTo(destination: NavigationDestination, args: Bundle? = null)

    fun navigateBack()
}
