/*
 * Reports user actions on the Podcast Home screen to the composite analytics logger. Each method
 * sends one event whose screen_name is "Podcast Home", and the bookmark events also carry the
 * podcast title they were given. The class keeps no state, so the methods can be called in any
 * order.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.test.NoTest

@NoTest
class PodcastHomeAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

    fun clickAddBookmark(podcastTitle: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_ADD_BOOKMARK,
            params = mapOf(
                PARAM_SCREEN_NAME to SCREEN_NAME_PODCAST_HOME,
                PARAM_PODCAST_TITLE to podcastTitle,
            ),
        )
    }

    fun clickRemoveBookmark(podcastTitle: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_REMOVE_BOOKMARK,
            params = mapOf(
                PARAM_SCREEN_NAME to SCREEN_NAME_PODCAST_HOME,
                PARAM_PODCAST_TITLE to podcastTitle,
            ),
        )
    }

    /**
     * Uses a literal event name instead of a companion constant and sends only screen_name, with
     * no podcast title.
     */
    fun clickSort() {
        compositeAnalyticsLogger.logEvent(
            eventName = "click_sort",
            params = mapOf(PARAM_SCREEN_NAME to SCREEN_NAME_PODCAST_HOME),
        )
    }

    /**
     * Event names, parameter keys and the screen name are private, so callers can only produce the
     * parameter sets built by the methods above.
     */
    companion object {
        private const val EVENT_CLICK_ADD_BOOKMARK = "click_add_bookmark"
        private const val EVENT_CLICK_REMOVE_BOOKMARK = "click_remove_bookmark"
        private const val SCREEN_NAME_PODCAST_HOME = "Podcast Home"
        private const val PARAM_PODCAST_TITLE = "podcast_title"
        private const val PARAM_SCREEN_NAME = "screen_name"
    }
}
