/*
 * Turns bottom navigation taps into analytics events. Each of the four methods sends one fixed
 * event name, with no parameters, through the CompositeAnalyticsLogger it is given. The event
 * names are private companion constants, so callers can only trigger these events and cannot
 * choose the names.
 */
package com.ixmevo.events.feature

import com.ixmevo.events.CompositeAnalyticsLogger

class BottomNavigationAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    /*
    * Events
    * */

    fun clickNavigationSearch() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_SEARCH)
    }

    fun clickNavigationEpisodes() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_EPISODES)
    }

    fun clickNavigationPodcasts() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_PODCASTS)
    }

    fun clickNavigationHome() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_NAVIGATION_HOME)
    }


    /*
     * Events list
     * */

    companion object {
        /**
         * These strings are sent as event names exactly as written, and each is used by one method
         * above.
         */
        private const val EVENT_CLICK_NAVIGATION_SEARCH: String = "click_navigation_search"
        private const val EVENT_CLICK_NAVIGATION_EPISODES: String = "click_navigation_episodes"
        private const val EVENT_CLICK_NAVIGATION_PODCASTS: String = "click_navigation_podcasts"
        private const val EVENT_CLICK_NAVIGATION_HOME: String = "click_navigation_home"
    }
}
