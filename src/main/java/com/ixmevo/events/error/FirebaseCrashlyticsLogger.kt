/*
 * Sends non-fatal exceptions and their context to Firebase Crashlytics. initialize launches a
 * coroutine on the main dispatcher that fetches the user id and attaches it to Crashlytics only
 * when it is non-null. recordNonFatalException can log the navigation back stack and set custom
 * keys before it records the exception and writes a Timber debug line. setCustomKeys sets string
 * keys without recording anything.
 */
package com.ixmevo.events.error

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixmevo.navigation.debug.NavStackProvider
import com.ixmevo.user.GetUserId
import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FirebaseCrashlyticsLogger(
    private val navStackProvider: NavStackProvider,
    private val getUserId: GetUserId,
    dispatchersProvider: DispatchersProvider,
) {
    private val coroutineScope = CoroutineScope(dispatchersProvider.main)
    private val crashlytics get() = Firebase.crashlytics

    fun initialize() {
        coroutineScope.launch {
            getUserId.getUserId()?.let { uid ->
                Firebase.crashlytics.setUserId(uid)
            }
        }
    }

    fun recordNonFatalException(
        exception: Exception,
        shouldLogNavigationStack: Boolean = false,
        customKeys: Map<String, Any?> = emptyMap()
    ) {
        if (shouldLogNavigationStack) {
            crashlytics.log("NavGraphBackStack: ${navStackProvider.printableNavStack}")
        }

        if (customKeys.isNotEmpty()) {
            // value.toString() turns a null value into the text "null", so that key is still set
            // rather than skipped.
            customKeys.forEach { (key, value) ->
                crashlytics.setCustomKey(key, value.toString())
            }
        }

        crashlytics.recordException(exception)
        Timber.tag("FirebaseCrashlyticsLogger").d("Non fatal exception recorded: $exception")
    }

    fun setCustomKeys(keys: Map<String, String>) {
        keys.forEach { (key, value) ->
            crashlytics.setCustomKey(key, value)
        }
    }
}
