/*
 * Holds the analytics events that more than one screen facade sends. HomeAnalytics and
 * SearchAnalytics both log play and pause through the same event names and parameter keys, and
 * SearchAnalytics reuses the filter and list-item logging. Each method maps its arguments directly
 * onto one CompositeAnalyticsLogger call.
 */
package com.ixmevo.shared.analytics.facadeV2

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class SharedAnalytics(
  private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

  fun clickContentPlay(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_play",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  fun clickContentPause(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_pause",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  fun clickFilter(
    filterType: String
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_filter",
      params = mapOf(
        "filter_type" to filterType
      )
    )
  }

  /**
   * itemIndex is logged as passed, not one-based; a null sortingType or content field is put into
   * the map as null rather than converted to an empty string.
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
    compositeAnalyticsLogger.logEvent(
      eventName = "click_list_item",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName,
        "items_count" to itemsCount.toString(),
        "item_index" to itemIndex.toString(),
        "filter_type" to filterType,
        "sorting_type" to sortingType
      )
    )
  }
}
