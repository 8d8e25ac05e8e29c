/*
 * Logs home-feed analytics events for one feed component, attaching that component's position,
 * count, title and id from a fixed Payload to the events that need them. Content actions such as
 * save, follow, download and share go straight to CompositeAnalyticsLogger. Play and pause are
 * forwarded to SharedAnalytics, so they reach the logger under the same event names the search
 * screen uses. Instances are built per component by homeAnalytics, which keeps the Payload fixed
 * until the component's name, index, size or feed id changes.
 */
package com.ixmevo.shared.analytics.facadeV2

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class HomeAnalytics(
  private val compositeAnalyticsLogger: CompositeAnalyticsLogger,
  private val payload: HomeAnalytics.Payload,
  private val sharedAnalytics: SharedAnalytics
) {

  /**
   * Both index fields are shifted to one-based and nulls become empty strings: with componentIndex
   * 0, itemIndex 2 and itemsCount null, component_index is "1", item_index is "3" and items_count
   * is "". The parameter order here is id, kind, name, unlike the click methods' id, name, kind,
   * so positional callers must match it.
   */
  fun homeScreenEvent(
    contentId: String?,
    contentKind: String?,
    contentName: String?,
    itemIndex: Int?,
    itemsCount: Int?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "home_screen_event",
      params = mapOf(
        "component_index" to (payload.componentIndex + 1).toString(),
        "components_count" to payload.componentsCount.toString(),
        "component_type" to payload.analyticsId,
        "component_title" to payload.componentTitle,
        "items_count" to (itemsCount ?: "").toString(),
        "item_index" to (itemIndex?.plus(1) ?: "").toString(),
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  /**
   * Builds exactly the same parameters as homeScreenEvent and differs only in the event name, so a
   * change to one map usually belongs in both.
   */
  fun homeScreenImpression(
    contentId: String?,
    contentKind: String?,
    contentName: String?,
    itemIndex: Int?,
    itemsCount: Int?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "home_screen_impression",
      params = mapOf(
        "component_index" to (payload.componentIndex + 1).toString(),
        "components_count" to payload.componentsCount.toString(),
        "component_type" to payload.analyticsId,
        "component_title" to payload.componentTitle,
        "items_count" to (itemsCount ?: "").toString(),
        "item_index" to (itemIndex?.plus(1) ?: "").toString(),
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  fun clickContentSave(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_save",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  fun clickContentRemoveSave(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_remove_save",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  /**
   * Delegates rather than logging here so that home and search play clicks share one event
   * definition in SharedAnalytics; no component fields from Payload are attached.
   */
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

  fun clickContentFollow(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_follow",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }

  fun clickContentUnfollow(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_unfollow",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  } 
  
  fun clickContentDownload(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_download",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }
  
  fun clickContentRemoveDownload(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_remove_download",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName
      )
    )
  }
  
  fun clickContentShare(
    contentId: String?,
    contentName: String?,
    contentKind: String?
  ) {
    // share_type is always the fixed value "Normal sharing"; this method produces no other share
    // type.
    compositeAnalyticsLogger.logEvent(
      eventName = "click_content_share",
      params = mapOf(
        "content_kind" to contentKind,
        "content_id" to contentId,
        "content_name" to contentName,
        "share_type" to "Normal sharing"
      )
    )
  }

  /**
   * componentIndex is zero-based here and is shifted by one only when logged; analyticsId is sent
   * as component_type.
   */
  data class Payload(
    val componentTitle: String?,
    val componentIndex: Int,
    val componentsCount: Int,
    val analyticsId: String
  )
}
