/*
 * Turns search-screen activity into analytics events sent through the composite logger. Each
 * method builds one event name and a map of string parameters, converting numeric arguments to
 * text with string templates. Screen views all share the "screenview" event and differ only in
 * screen_name. Filter clicks before results are tagged "Search" and filter clicks on results
 * "Search Result". No state is kept between calls.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class SearchAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

    /**
     * Sends "screenview" with screen_name "Search Page", the same event name that the hits and
     * no-hits variants use.
     */
    fun screenViewSearchInitialPage() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_INITIAL),
        )
    }

    fun screenViewSearchPageHits() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_HITS),
        )
    }

    fun screenViewSearchPageNoHits() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_NO_HITS),
        )
    }

    /**
     * Sends both numbers as decimal text; for example, index 2 and id 15 become "2" and "15".
     */
    fun clickSearchCategory(categoryIndex: Int, categoryId: Long) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_CATEGORY,
            params = mapOf(
                CATEGORY_INDEX to "$categoryIndex",
                CATEGORY_ID to "$categoryId",
            ),
        )
    }

    /**
     * Carries only the term; the outcome is reported separately by searchResult or
     * searchResultNoHits.
     */
    fun search(searchTerm: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SEARCH,
            params = mapOf(SEARCH_TERM to searchTerm)
        )
    }

    /**
     * The count is sent as text, so a count of 0 becomes "0" here rather than being routed to
     * searchResultNoHits.
     */
    fun searchResult(searchTerm: String, itemsCount: Int) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SEARCH_RESULT,
            params = mapOf(
                SEARCH_TERM to searchTerm,
                ITEMS_COUNT to "$itemsCount",
            )
        )
    }

    fun searchResultNoHits(searchTerm: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SEARCH_RESULT_NO_HITS,
            params = mapOf(SEARCH_TERM to searchTerm)
        )
    }

    /**
     * The three filter-click methods without "Result" send screen_name "Search" and no item count.
     */
    fun clickSearchFilterAll() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_ALL,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH),
        )
    }

    fun clickSearchFilterPodcasts() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_PODCASTS,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH),
        )
    }

    fun clickSearchFilterEpisodes() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_EPISODES,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH),
        )
    }

    /**
     * podcastId is passed through as a String, while clickSearchResultEpisode takes Long ids and
     * converts them to text.
     */
    fun clickSearchResultPodcast(itemsCount: Int, itemIndex: Int, podcastId: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_RESULT_PODCAST,
            params = mapOf(
                SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
                ITEMS_COUNT to "$itemsCount",
                ITEM_INDEX to "$itemIndex",
                PODCAST_ID to podcastId,
            ),
        )
    }

    fun clickSearchResultEpisode(
        itemsCount: Int,
        itemIndex: Int,
        podcastId: Long,
        episodeId: Long
    ) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_RESULT_EPISODE,
            params = mapOf(
                SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
                ITEMS_COUNT to "$itemsCount",
                ITEM_INDEX to "$itemIndex",
                PODCAST_ID to "$podcastId",
                EPISODE_ID to "${episodeId}",
            ),
        )
    }

    /**
     * The three "Result" filter methods share screen_name "Search Result" and send the count as
     * text, for example 12 becomes "12".
     */
    fun clickSearchFilterAllResult(
        itemsCount: Int,
    ) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_ALL_RESULT,
            params = mapOf(
                SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
                ITEMS_COUNT to "$itemsCount",
            ),
        )
    }

    fun clickSearchFilterPodcastsResult(
        itemsCount: Int,
    ) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_PODCASTS_RESULT,
            params = mapOf(
                SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
                ITEMS_COUNT to "$itemsCount",
            ),
        )
    }

    fun clickSearchFilterEpisodesResult(
        itemsCount: Int,
    ) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SEARCH_FILTER_EPISODES_RESULT,
            params = mapOf(
                SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
                ITEMS_COUNT to "$itemsCount",
            ),
        )
    }

    /**
     * Parameter keys come first, then screen-name values, then event names; all are private except
     * SCREEN_NAME_SEARCH_PAGE_HITS.
     */
    companion object {
        private const val SCREEN_NAME = "screen_name"
        private const val ITEMS_COUNT = "items_count"
        private const val ITEM_INDEX = "item_index"
        private const val PODCAST_ID = "podcast_id"
        private const val EPISODE_ID = "episode_id"
        private const val SEARCH_TERM = "search_term"

        private const val CATEGORY_INDEX = "category_index"
        private const val CATEGORY_ID = "category_id"

        private const val SCREEN_NAME_SEARCH_RESULT = "Search Result"
        private const val SCREEN_NAME_SEARCH = "Search"

        private const val SCREEN_NAME_SEARCH_PAGE_INITIAL = "Search Page"
        /**
         * Has no private modifier, so code outside this class can read this value.
         */
        const val SCREEN_NAME_SEARCH_PAGE_HITS = "Search Page - Hits"
        private const val SCREEN_NAME_SEARCH_PAGE_NO_HITS = "Search Page - no Hits"

        private const val EVENT_SCREEN_VIEW = "screenview"


        private const val EVENT_SEARCH = "search"
        private const val EVENT_SEARCH_RESULT = "search_result"
        private const val EVENT_SEARCH_RESULT_NO_HITS = "search_result_no_hits"

        private const val EVENT_CLICK_SEARCH_FILTER_ALL = "click_search_filter_all"
        private const val EVENT_CLICK_SEARCH_FILTER_PODCASTS = "click_search_filter_podcasts"
        private const val EVENT_CLICK_SEARCH_FILTER_EPISODES = "click_search_filter_episodes"

        private const val EVENT_CLICK_SEARCH_FILTER_ALL_RESULT = "click_search_filter_all_result"
        private const val EVENT_CLICK_SEARCH_FILTER_PODCASTS_RESULT = "click_search_filter_podcasts_result"
        private const val EVENT_CLICK_SEARCH_FILTER_EPISODES_RESULT = "click_search_filter_episodes_result"

        private const val EVENT_CLICK_SEARCH_RESULT_PODCAST = "click_search_result_podcast"
        private const val EVENT_CLICK_SEARCH_RESULT_EPISODE = "click_search_result_episode"

        private const val EVENT_CLICK_SEARCH_CATEGORY = "click_search_category"
    }
}
