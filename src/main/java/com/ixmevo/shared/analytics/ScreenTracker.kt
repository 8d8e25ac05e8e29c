package com.ixmevo.shared.analytics

import timber.log.Timber

/**
 * Process-wide holder of the last two screen names. AnalyticsDefaultParametersProvider reads it
 * for every event.
 */
object ScreenTracker {
    var currentScreenName: String? = null
        private set
    var previousScreenName: String? = null
        private set
    fun updateScreen(newScreenName: String) {
        // Shifting the current name into previous must happen before overwriting current.
        previousScreenName = currentScreenName
        currentScreenName = newScreenName
        Timber.d("ScreenTracker.updateScreen($currentScreenName), previousScreen: $previousScreenName")
    }
}
