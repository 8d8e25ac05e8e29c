/*
 * Executes navigation commands from a Navigator against a NavController, keeping the bottom
 * navigation bar and the Navigator's record of the current destination in sync. handle registers a
 * destination-changed listener that reports each new destination back to the Navigator, then
 * collects the command flow. Bottom-tab destinations select the matching tab and skip navigating
 * when that tab is already shown. Other destinations always navigate, and activities are launched
 * through an Intent.
 */
package com.ixmevo.shared.navigation

import android.app.Activity
import android.content.Intent

import androidx.navigation.NavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.feature.common.BottomTabs

class NavigationCommandHandler(
    private val navController: NavController,
    private val navigator: Navigator,
    private val activity: Activity,
    private val bottomNavigation: BottomNavigationView?,
) {
    /**
     * Collecting a SharedFlow never completes, so this call suspends until its coroutine is
     * cancelled.
     */
    suspend fun handle(): Unit =
        navController.addOnDestinationChangedListener { _, navDestination, _ ->
            navigator.setCurrentDestinationId(navDestination)
        }.let {
            navigator.commands.collect { command ->
                when (command) {
                    is NavigationCommand.NavigateTo -> {
                        val destinationId = command.navigationDestination.id
                        val tabsIds = BottomTabs.values().map { it.destinationId }
                        // Selecting the tab before the check below keeps the bar highlighted even
                        // when no navigation follows.
                        if (tabsIds.contains(destinationId)) {
                            val tab = BottomTabs.values().firstOrNull { it.destinationId == destinationId }
                            tab?.id?.let {
                                bottomNavigation?.selectedItemId = it
                            }

                            // if bottom tab is already current destination do not navigate again
                            if (navController.currentDestination?.id != command.navigationDestination.id) {
                                navController.navigate(command.navigationDestination.id, command.args)
                            }
                        } else {
                            navController.navigate(command.navigationDestination.id, command.args)
                        }
                    }

                    is NavigationCommand.PopBackStack -> navController.popBackStack()

                    is NavigationCommand.OpenActivity -> {
                        val intent = Intent(activity, command.activityDestination.classId)
                        // Every extra is added as a String.
                        command.activityDestination.args.forEach { (key, value) ->
                            intent.putExtra(key, value)
                        }
                        activity.startActivity(intent)
                    }
                }
            }
        }
}
