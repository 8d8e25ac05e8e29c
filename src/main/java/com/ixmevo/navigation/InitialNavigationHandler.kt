/*
 * Performs a pending navigation: a destination intent extra wins over one stored in DataStore, and
 * the result is mapped to a navigation id and arguments. With no usable destination, only a login
 * action is handled. Any exception is recorded to Crashlytics instead of being thrown.
 */
package com.ixmevo.navigation

import android.content.Intent
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavController

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.R
import com.ixmevo.data.DataStoreLocalStorage
import com.ixmevo.utils.getNavigationIdAndArgumentsFromDestination

class InitialNavigationHandler(private val localStorage: DataStoreLocalStorage) {
    suspend fun handle(intent: Intent?, navController: NavController) {
        try {
            val destinationKey = stringPreferencesKey("destination")

            // Example: stored "a" and intent extra "b" navigates to "b" and then deletes the
            // stored key, so "a" is lost; an extra that is present but blank still overrides and
            // leads to the early return.
            var destinationFromPreferences = localStorage.getValueOrNull<String>(destinationKey)

            ((intent?.extras)?.getString("destination"))?.let { destination ->
                destinationFromPreferences = destination
            }

            val destination = destinationFromPreferences

            if (destination.isNullOrBlank()) {
                intent?.extras?.let { extras ->
                    when (extras.getString("action")) {
                        "login" -> {
                            navController.navigate(R.id.homeFragment)
                        }
                        else -> Unit
                    }
                }

                // Returning here skips removeValue, so whatever is stored under destination is
                // kept.
                return
            }

            val (id, args) = getNavigationIdAndArgumentsFromDestination(destination)
            // An open episode dialog is closed before the new one is shown
            if (id == R.id.episodeDetailsDialog) {
                val currentFragmentId = navController.currentDestination?.id
                if (currentFragmentId == R.id.episodeDetailsDialog) {
                    navController.navigateUp()
                }
            }

            navController.navigate(id, args)

            // Runs only after navigate returns; if navigation throws, the catch runs instead and
            // the stored destination remains.
            localStorage.removeValue(destinationKey)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
