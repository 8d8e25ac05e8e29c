/*
 * Logs search-screen analytics, sending category clicks and search results straight to
 * CompositeAnalyticsLogger. Filter, list-item, play and pause events are forwarded to
 * SharedAnalytics so they share definitions with other screens. Screen views go through
 * ScreenViewAnalytics with the "Search" label.
 */
package com.ixmevo.shared.analytics.facadeV2

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class SearchAnalytics(
  private val compositeAnalyticsLogger: CompositeAnalyticsLogger,
  private val sharedAnalytics: SharedAnalytics,
  private val screenViewAnalytics: ScreenViewAnalytics
) {

  fun logScreenView() {
    screenViewAnalytics.search()
  }

  /**
   * Unlike the home component index, index is logged as given with no one-based shift, and id is
   * stringified from a Long.
   */
  fun clickCategory(
    index: Int,
    id: Long,
    name: String
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_category",
      params = mapOf(
        "category_index" to index.toString(),
        "category_id" to id.toString(),
        "category_name" to name
      )
    )
  }

  fun clickFilter(
    filterType: String
  ) {
    sharedAnalytics.clickFilter(
      filterType = filterType
    )
  }

  /**
   * itemIndex and itemsCount reach SharedAnalytics unchanged, so no null-to-empty or plus-one
   * conversion happens on this path.
   */
  fun clickListItem(
    itemsCount: Int,
    itemIndex: Int,
    filterType: String,
    sortingType: String?,
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    sharedAnalytics.clickListItem(
      itemsCount = itemsCount,
      itemIndex = itemIndex,
      filterType = filterType,
      sortingType = sortingType,
      contentId = contentId,
      contentName = contentName,
      contentKind = contentKind
    )
  }

  fun clickContentPlay(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    sharedAnalytics.clickContentPlay(
      contentId = contentId,
      contentName = contentName,
      contentKind = contentKind
    )
  }

  fun clickContentPause(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    sharedAnalytics.clickContentPause(
      contentId = contentId,
      contentName = contentName,
      contentKind = contentKind
    )
  }

  /**
   * itemsCount is logged even when zero, as "0", so empty result sets are still recorded.
   */
  fun searchResult(
    searchTerm: String,
    itemsCount: Int,
    filterType: String
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "search_result",
      params = mapOf(
        "search_term" to searchTerm,
        "items_count" to itemsCount.toString(),
        "filter_type" to filterType
      )
    )
  }
}
