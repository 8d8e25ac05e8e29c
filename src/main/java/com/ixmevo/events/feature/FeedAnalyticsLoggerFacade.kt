/*
 * Turns feed screen views and filter-pill clicks into analytics events through
 * CompositeAnalyticsLogger. screenViewFeedFragment sends the screenview event with a screen_name
 * parameter, while each pill method sends its own fixed event with no parameters. The event and
 * key names are private to the companion, and only the screen-name strings are public for callers.
 */
package com.ixmevo.events.feature

import com.ixmevo.events.CompositeAnalyticsLogger

class FeedAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    /*
    * Events
    * */

    fun screenViewFeedFragment(screenName: String) {
        // Uses the same "screenview" event name as EpisodeAnalyticsLoggerFacade, so views from
        // both differ only by screen_name, for example screen_name=Saved.
        compositeAnalyticsLogger.logEvent(EVENT_SCREEN_VIEW, mapOf(SCREEN_NAME to screenName))
    }

    fun clickPillSaved() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_PILL_SAVED)
    }

    fun clickPillViewAll() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_PILL_VIEW_ALL)
    }

    fun clickPillContinueListening() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_PILL_CONTINUE_LISTENING)
    }

    fun clickPillDownloaded() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_PILL_DOWNLOADED)
    }

    fun clickPillUnplayed() {
        compositeAnalyticsLogger.logEvent(EVENT_CLICK_PILL_UNPLAYED)
    }

    companion object {
        /*
         * Events list
         * */
        private const val EVENT_SCREEN_VIEW: String = "screenview"
        private const val EVENT_CLICK_PILL_SAVED: String = "click_pill_saved"
        private const val EVENT_CLICK_PILL_VIEW_ALL: String = "click_pill_view_all"
        private const val EVENT_CLICK_PILL_CONTINUE_LISTENING: String = "click_pill_continue_listening"
        private const val EVENT_CLICK_PILL_DOWNLOADED: String = "click_pill_downloaded"
        private const val EVENT_CLICK_PILL_UNPLAYED: String = "click_pill_unplayed"

        /*
        * Properties list
        * */
        private const val SCREEN_NAME: String = "screen_name"

        /**
         * Screen names that match the pill events, for passing to screenViewFeedFragment; any
         * other string is sent unchanged as well.
         */
        const val SCREEN_NAME_SAVED = "Saved"
        const val SCREEN_NAME_VIEW_ALL = "View all"
        const val SCREEN_NAME_CONTINUE_LISTENING = "Continue listening"
        const val SCREEN_NAME_DOWNLOADED = "Downloaded"
        const val SCREEN_NAME_UNPLAYED = "Unplayed"
    }
}
