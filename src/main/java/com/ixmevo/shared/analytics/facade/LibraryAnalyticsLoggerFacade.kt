/*
 * Logs library-area analytics events by building String maps and passing them to
 * CompositeAnalyticsLogger.logEvent; most are tagged with the fixed Library or My Podcasts screen
 * labels. The parameterless clicks go through two private helpers that start with a screen_name
 * entry and merge in any extra pairs. The filter and sort methods take the screen name from the
 * caller and turn FilterBy and SortBy values into event names with exhaustive when expressions. No
 * state is kept between calls.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.feature.common.SortBy

class LibraryAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    companion object {
        // Event names
        private const val EVENT_SCREEN_VIEW = "screenview"
        private const val EVENT_CLICK_MY_EPISODES = "click_my_episodes"
        /**
         * Logged by clickDownloaded; the event string is click_download, not click_downloaded.
         */
        private const val EVENT_CLICK_DOWNLOAD = "click_download"
        private const val EVENT_CLICK_SAVED = "click_saved"
        private const val EVENT_CLICK_SETTINGS = "click_settings"
        private const val EVENT_CLICK_CONTINUE_LISTENING = "click_continue_listening"
        private const val EVENT_CLICK_FILTER = "click_filter"
        private const val EVENT_CLICK_MY_PODCASTS = "click_my_podcasts"
        /**
         * Also reused by clickSortBy for SortBy.LatestReleased, so this name can arrive tagged
         * with either My Podcasts or a caller-supplied screen.
         */
        private const val EVENT_CLICK_FILTER_LATEST_RELEASED = "click_filter_latest_released"
        private const val EVENT_CLICK_FILTER_AZ_ORDER = "click_filter_a_z_order"

        // Parameter names
        private const val PARAM_NOTIFICATION_BUBBLE = "notification_bubble"
        private const val PARAM_ITEMS_COUNT = "items_count"
        private const val PARAM_ITEM_INDEX = "item_index"
        private const val PARAM_PODCAST_ID = "podcast_id"
        private const val PARAM_PODCAST_NAME = "podcast_name"

        private const val SCREEN_NAME = "screen_name"
        /**
         * Public labels callers can pass as screen names; SCREEN_NAME_LIBRARY and
         * SCREEN_NAME_MY_PODCASTS are also hard-wired into the helper methods below.
         */
        const val SCREEN_NAME_LIBRARY = "Library"
        const val SCREEN_NAME_MY_EPISODES = "My Episodes"
        const val SCREEN_NAME_MY_PODCASTS = "My Podcasts"
        const val SCREEN_NAME_SAVED = "Saved"
        const val SCREEN_NAME_DOWNLOADED = "Downloaded"
        const val SCREEN_NAME_CONTINUE_LISTENING = "Continue Listening"
    }

    /**
     * The screen label comes from the caller, so any of the SCREEN_NAME_* values can be passed
     * here, not only Library.
     */
    fun screenViewLibrary(screenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to screenName)
        )
    }

    fun screenViewMyPodcasts() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_MY_PODCASTS)
        )
    }

    fun clickMyEpisodes() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_MY_EPISODES,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LIBRARY)
        )
    }

    fun clickDownloaded() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_DOWNLOAD,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LIBRARY)
        )
    }

    fun clickSaved() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SAVED,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LIBRARY)
        )
    }

    /**
     * Produces the same map as the explicit ones in clickSaved and the methods above it: with no
     * extra parameters, logLibraryEvent sends just screen_name to Library.
     */
    fun clickSettings() {
        logLibraryEvent(EVENT_CLICK_SETTINGS)
    }

    fun clickContinueListening() {
        logLibraryEvent(EVENT_CLICK_CONTINUE_LISTENING)
    }

    /**
     * This no-argument overload always tags My Podcasts; the String overload below sends the same
     * click_filter name with a screen chosen by the caller.
     */
    fun clickFilter() {
        logMyPodcastsEvent(EVENT_CLICK_FILTER)
    }

    /**
     * hasNewEpisode becomes "true" or "false". For example, itemsCount 20 and itemIndex 5 give
     * items_count "20" and item_index "5". The helper then adds screen_name, for six keys in all.
     */
    fun clickMyPodcasts(podcastUIModel: PodcastUIModel, itemsCount: Int, itemIndex: Int) {
        logMyPodcastsEvent(
            EVENT_CLICK_MY_PODCASTS,
            mapOf(
                PARAM_NOTIFICATION_BUBBLE to podcastUIModel.hasNewEpisode.toString(),
                PARAM_ITEMS_COUNT to itemsCount.toString(),
                PARAM_ITEM_INDEX to itemIndex.toString(),
                PARAM_PODCAST_ID to podcastUIModel.id.toString(),
                PARAM_PODCAST_NAME to podcastUIModel.title
            )
        )
    }

    fun clickFilterLatestReleased() {
        logMyPodcastsEvent(EVENT_CLICK_FILTER_LATEST_RELEASED)
    }

    fun clickFilterAzOrder() {
        logMyPodcastsEvent(EVENT_CLICK_FILTER_AZ_ORDER)
    }

    /**
     * The literal equals EVENT_CLICK_FILTER; if the two stay equal, both overloads report under
     * one event name.
     */
    fun clickFilter(analyticsScreenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = "click_filter",
            params = mapOf(
                SCREEN_NAME to analyticsScreenName
            )
        )
    }

    fun clickSort(analyticsScreenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = "click_sort",
            params = mapOf(
                SCREEN_NAME to analyticsScreenName
            )
        )
    }

    /**
     * The when is used as an expression, so it must cover every FilterBy case, and a new case will
     * not compile until it gets an event name here. HidePlayed is matched with is, so every
     * HidePlayed value maps to the same event.
     */
    fun clickFilterBy(filterBy: FilterBy, analyticsScreenName: String) {
        val eventName = when (filterBy) {
            is FilterBy.HidePlayed -> "click_filter_hide_played_episodes"
            FilterBy.All -> "click_filter_all"
            FilterBy.Past30Day -> "click_filter_past_30_days"
            FilterBy.Past7Day -> "click_filter_past_7_days"
        }
        compositeAnalyticsLogger.logEvent(
            eventName = eventName,
            params = mapOf(SCREEN_NAME to analyticsScreenName)
        )
    }

    /**
     * Every SortBy maps to a click_filter_* name; only clickSort logs a click_sort name. The when
     * is exhaustive, like the one in clickFilterBy.
     */
    fun clickSortBy(sortBy: SortBy, analyticsScreenName: String) {
        val eventName = when (sortBy) {
            SortBy.LatestDownloaded -> "click_filter_latest_downloaded"
            SortBy.LatestPlayed -> "click_filter_latest_played"
            SortBy.LatestReleased -> EVENT_CLICK_FILTER_LATEST_RELEASED
            SortBy.LatestSaved -> "click_filter_latest_saved"
            SortBy.OldestDownloaded -> "click_filter_oldest_downloaded"
            SortBy.OldestPlayed -> "click_filter_oldest_played"
            SortBy.OldestReleased -> "click_filter_oldest_released"
            SortBy.OldestSaved -> "click_filter_oldest_saved"
        }
        compositeAnalyticsLogger.logEvent(
            eventName = eventName,
            params = mapOf(SCREEN_NAME to analyticsScreenName)
        )
    }

    /**
     * Sends the same event name as clickFilterBy does for FilterBy.HidePlayed, so the logged data
     * does not show which path fired it.
     */
    fun clickHidePlayed(analyticsScreenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = "click_filter_hide_played_episodes",
            params = mapOf(
                SCREEN_NAME to analyticsScreenName
            )
        )
    }

    /**
     * The only method here that produces click_filter_show_played_episodes; no FilterBy case maps
     * to it.
     */
    fun clickShowPlayed(analyticsScreenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = "click_filter_show_played_episodes",
            params = mapOf(
                SCREEN_NAME to analyticsScreenName
            )
        )
    }

    /**
     * With +, the right-hand map wins on duplicate keys, so a screen_name entry in parameters
     * would replace Library. With the default empty map, only screen_name to Library is sent.
     */
    private fun logLibraryEvent(eventName: String, parameters: Map<String, String> = mapOf()) {
        compositeAnalyticsLogger.logEvent(
            eventName = eventName,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LIBRARY) + parameters
        )
    }

    /**
     * Same merge as logLibraryEvent but fixed to My Podcasts; clickMyPodcasts relies on it to put
     * screen_name in front of its five pairs.
     */
    private fun logMyPodcastsEvent(eventName: String, parameters: Map<String, String> = mapOf()) {
        compositeAnalyticsLogger.logEvent(
            eventName = eventName,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_MY_PODCASTS) + parameters
        )
    }
}
