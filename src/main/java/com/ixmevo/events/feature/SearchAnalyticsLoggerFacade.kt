/*
 * Turns search-screen user actions into analytics events: each public method makes one logEvent
 * call on the injected CompositeAnalyticsLogger, with a fixed event name and a map of string
 * parameters. The class keeps no state, so calls can come in any order and are never checked
 * against each other. Screen views all share one event name and differ only by screen_name. Filter
 * and result clicks tag themselves with the Search or Search Result screen name. Numbers are
 * turned into decimal strings because every parameter map is String to String.
 */
package com.ixmevo.events.feature

import com.ixmevo.events.CompositeAnalyticsLogger

class SearchAnalyticsLoggerFacade(
  private val compositeAnalyticsLogger: CompositeAnalyticsLogger,
) {

  /**
   * The string values, not the constant names, are what reach logEvent, so editing a value changes
   * the logged event or parameter name, while renaming a constant does not.
   */
  companion object {
    private const val EVENT_SCREEN_VIEW = "screenview"
    private const val EVENT_SEARCH = "search"
    private const val EVENT_SEARCH_RESULT = "search_result"
    private const val EVENT_SEARCH_RESULT_NO_HITS = "search_result_no_hits"
    private const val EVENT_CLICK_SEARCH_FILTER_ALL = "click_search_filter_all"
    private const val EVENT_CLICK_SEARCH_FILTER_PODCASTS = "click_search_filter_podcasts"
    private const val EVENT_CLICK_SEARCH_FILTER_EPISODES = "click_search_filter_episodes"
    private const val EVENT_CLICK_SEARCH_RESULT_PODCAST = "click_search_result_podcast"
    private const val EVENT_CLICK_SEARCH_RESULT_EPISODE = "click_search_result_episode"
    private const val EVENT_CLICK_SEARCH_FILTER_ALL_RESULT = "click_search_filter_all_result"
    private const val EVENT_CLICK_SEARCH_FILTER_PODCASTS_RESULT = "click_search_filter_podcasts_result"
    private const val EVENT_CLICK_SEARCH_FILTER_EPISODES_RESULT = "click_search_filter_episodes_result"
    private const val EVENT_CLICK_SEARCH_CATEGORY = "click_search_category"

    private const val SCREEN_NAME_SEARCH_PAGE_INITIAL = "Search Page"
    private const val SCREEN_NAME_SEARCH_PAGE_HITS = "Search Page - Hits"
    private const val SCREEN_NAME_SEARCH_PAGE_NO_HITS = "Search Page - no Hits"
    private const val SCREEN_NAME_SEARCH = "Search"
    private const val SCREEN_NAME_SEARCH_RESULT = "Search Result"

    private const val SEARCH_TERM = "search_term"
    private const val ITEMS_COUNT = "items_count"
    private const val CATEGORY_INDEX = "category_index"
    private const val CATEGORY_ID = "category_id"
    private const val PODCAST_ID = "podcast_id"
    private const val ITEM_INDEX = "item_index"
    private const val SCREEN_NAME = "screen_name"
    private const val EPISODE_ID = "episode_id"
  }

  /**
   * The three screen-view methods send the same screenview event; only the screen_name value tells
   * the initial, hits and no-hits pages apart.
   */
  fun screenViewSearchInitialPage() {
    compositeAnalyticsLogger.logEvent(EVENT_SCREEN_VIEW, mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_INITIAL))
  }

  fun screenViewSearchPageHits() {
    compositeAnalyticsLogger.logEvent(EVENT_SCREEN_VIEW, mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_HITS))
  }

  fun screenViewSearchPageNoHits() {
    compositeAnalyticsLogger.logEvent(EVENT_SCREEN_VIEW, mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH_PAGE_NO_HITS))
  }

  /**
   * Both numbers are sent as text, so clickSearchCategory(2, 15L) logs category_index "2" and
   * category_id "15".
   */
  fun clickSearchCategory(categoryIndex: Int, categoryId: Long) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_CATEGORY,
      mapOf(
        CATEGORY_INDEX to categoryIndex.toString(),
        CATEGORY_ID to categoryId.toString(),
      )
    )
  }

  /**
   * The term is passed on unchanged, so an empty or untrimmed query is logged as given.
   */
  fun search(searchTerm: String) {
    compositeAnalyticsLogger.logEvent(
      EVENT_SEARCH,
      mapOf(SEARCH_TERM to searchTerm)
    )
  }

  /**
   * Nothing here picks the no-hits case; a caller passing 0 logs search_result with items_count
   * "0" rather than search_result_no_hits.
   */
  fun searchResult(searchTerm: String, itemsCount: Int) {
    compositeAnalyticsLogger.logEvent(
      EVENT_SEARCH_RESULT,
      mapOf(
        SEARCH_TERM to searchTerm,
        ITEMS_COUNT to itemsCount.toString(),
      )
    )
  }

  fun searchResultNoHits(searchTerm: String) {
    compositeAnalyticsLogger.logEvent(
      EVENT_SEARCH_RESULT_NO_HITS,
      mapOf(SEARCH_TERM to searchTerm)
    )
  }

  /**
   * The three filter-click methods take no arguments and always report the Search screen name.
   */
  fun clickSearchFilterAll() {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_ALL,
      mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH)
    )
  }

  fun clickSearchFilterPodcasts() {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_PODCASTS,
      mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH)
    )
  }

  fun clickSearchFilterEpisodes() {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_EPISODES,
      mapOf(SCREEN_NAME to SCREEN_NAME_SEARCH)
    )
  }

  /**
   * Example: clickSearchResultPodcast(20, 3, 42L) logs screen_name "Search Result", items_count
   * "20", item_index "3" and podcast_id "42"; the index is not checked against itemsCount.
   */
  fun clickSearchResultPodcast(itemsCount: Int, itemIndex: Int, podcastId: Long) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_RESULT_PODCAST,
      mapOf(
        SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
        ITEMS_COUNT to itemsCount.toString(),
        ITEM_INDEX to itemIndex.toString(),
        PODCAST_ID to podcastId.toString(),
      )
    )
  }

  /**
   * Sends the podcast-click parameters plus episode_id, so the event carries both the parent
   * podcast id and the episode's own id.
   */
  fun clickSearchResultEpisode(itemsCount: Int, itemIndex: Int, podcastId: Long, episodeId: Long) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_RESULT_EPISODE,
      mapOf(
        SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
        ITEMS_COUNT to itemsCount.toString(),
        ITEM_INDEX to itemIndex.toString(),
        PODCAST_ID to podcastId.toString(),
        EPISODE_ID to episodeId.toString(),
      )
    )
  }

  /**
   * These result variants differ from the plain filter clicks by reporting Search Result as the
   * screen name and adding the current item count.
   */
  fun clickSearchFilterAllResult(itemsCount: Int) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_ALL_RESULT,
      mapOf(
        SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
        ITEMS_COUNT to itemsCount.toString(),
      )
    )
  }

  fun clickSearchFilterPodcastsResult(itemsCount: Int) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_PODCASTS_RESULT,
      mapOf(
        SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
        ITEMS_COUNT to itemsCount.toString(),
      )
    )
  }

  fun clickSearchFilterEpisodesResult(itemsCount: Int) {
    compositeAnalyticsLogger.logEvent(
      EVENT_CLICK_SEARCH_FILTER_EPISODES_RESULT,
      mapOf(
        SCREEN_NAME to SCREEN_NAME_SEARCH_RESULT,
        ITEMS_COUNT to itemsCount.toString(),
      )
    )
  }
}
