/*
 * Maps each bottom-navigation tap to one fixed event name and forwards it, with no parameters, to
 * the shared CompositeAnalyticsLogger; the event strings are private constants in the companion
 * object, so only these three events can be sent from here.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class BottomNavigationAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

    fun clickNavigationHome() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_HOME)
    }

    fun clickNavigationPodcasts() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_LIBRARY)
    }

    fun clickNavigationSearch() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_SEARCH)
    }

    companion object {
        private const val EVENT_CLICK_NAVIGATION_HOME = "click_navigation_home"
        private const val EVENT_CLICK_NAVIGATION_LIBRARY = "click_navigation_library"
        private const val EVENT_CLICK_NAVIGATION_SEARCH = "click_navigation_search"
    }
}
