/*
 * Wraps Crashlytics to tag reports with the session user id and to record non-fatal exceptions
 * with custom keys. The Crashlytics instance is looked up again on each access.
 */
package com.ixmevo.shared.analytics.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class FirebaseCrashlyticsLogger(
    private val userInfoSession: UserInfoSession, dispatchersProvider: DispatchersProvider) {

    private val coroutineScope = CoroutineScope(dispatchersProvider.main)

    private val crashlytics: FirebaseCrashlytics
        get() = Firebase.crashlytics

    /**
     * The user id is set asynchronously on the main dispatcher. It is set only when the session
     * has one, so reports made before that run are not tagged.
     */
    fun initialize() {
        coroutineScope.launch {
            userInfoSession.getUserId()?.let {
                crashlytics.setUserId(it)
            }
        }
    }

    /**
     * Custom keys are stored as strings through toString(). They are set before recording, so this
     * report carries them. They stay set and also appear on later reports.
     */
    fun recordNonFatalException(exception: Exception, customKeys: Map<String, Any> = emptyMap()) {
        if (customKeys.isNotEmpty()) {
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
