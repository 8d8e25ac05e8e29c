/*
 * Tracks whether the app is in the foreground by counting its started activities and publishing
 * the result as a StateFlow. The constructor registers the listener with the Application itself,
 * so only activity starts and stops that happen after construction are counted.
 */
package com.ixmevo.shared.platform

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether any of the app's activities is started, i.e. the app is in the foreground.
 */
class ForegroundListener(application: Application) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private val _inForeground = MutableStateFlow(false)
    val inForeground: StateFlow<Boolean> = _inForeground

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Every start and stop recomputes the flag from the count. When a second activity starts
        // before the first one stops, the count goes from 1 to 2 and back to 1, so the flag stays
        // true through the switch.
        _inForeground.value = ++startedActivities > 0
    }

    override fun onActivityStopped(activity: Activity) {
        _inForeground.value = --startedActivities > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
