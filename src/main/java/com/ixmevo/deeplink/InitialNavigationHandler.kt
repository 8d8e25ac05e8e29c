/*
 * Performs the first navigation for an intent. A destination from the intent extras, or failing
 * that one persisted in local storage, is resolved into a navigation id and arguments and
 * navigated to, and the stored value is then removed. Only when no destination exists does an
 * "action" extra of "login" lead to the home screen. Any exception is recorded to Crashlytics and
 * not rethrown.
 */
package com.ixmevo.deeplink

import android.content.Intent
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.R
import com.ixmevo.getNavigationIdAndArgumentsFromDestination
import com.ixmevo.shared.data.local.DataStoreLocalStorage

class InitialNavigationHandler(
    private val localStorage: DataStoreLocalStorage
) {

    suspend fun handle(intent: Intent?, navController: NavController) {
        try {
            val key = stringPreferencesKey(DeeplinkKeys.DESTINATION)
            val localDestination: String? = localStorage.getValueOrNull(key)

            // The stored value is used only when the extra is absent. A blank extra still hides it
            // and then fails the blank check below.
            val destination = intent?.extras?.getString(DeeplinkKeys.DESTINATION) ?: localDestination

            if (!destination.isNullOrBlank()) {
                val (destId, bundle) = getNavigationIdAndArgumentsFromDestination(destination)

                // An episode details dialog already on screen is popped first, so the new one
                // replaces it instead of stacking.
                if (destId == R.id.episodeDetailsDialog &&
                    navController.currentDestination?.id == R.id.episodeDetailsDialog
                ) {
                    navController.navigateUp()
                }

                navController.navigate(destId, bundle)
                // Removal comes after navigate, so if navigation throws, the stored destination
                // survives for a later attempt.
                localStorage.removeValue(key)
                return
            }

            val action = intent?.extras?.getString(DeeplinkKeys.ACTION)
            if (action == "login") {
                navController.navigate(R.id.homeFragment)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private object DeeplinkKeys {
        const val DESTINATION = "destination"
        const val ACTION = "action"
    }
}
