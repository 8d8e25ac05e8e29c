/*
 * Logs a "screenview" event whose only parameter, screen_name, is a fixed label chosen by which
 * public method is called. Every method funnels through logScreenView, so the event name and
 * parameter key live in one place.
 */
package com.ixmevo.shared.analytics.facadeV2

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class ScreenViewAnalytics(
  private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

  fun home() {
    logScreenView(screen = "Home Screen")
  }

  fun search() {
    logScreenView(screen = "Search")
  }

  fun settings() {
    logScreenView(screen = "Settings")
  }

  fun bigPlayer() {
    logScreenView(screen = "Big Player")
  }

  fun queueHome() {
    logScreenView(screen = "Queue Home")
  }

  fun bannerWithEpisodeList() {
    logScreenView(screen = "Banner with Episode List")
  }

  private fun logScreenView(screen: String) {
    compositeAnalyticsLogger.logEvent(
      eventName = "screenview",
      params = mapOf(
        "screen_name" to screen
      )
    )
  }
}
