/*
 * Composable factory that builds and remembers a HomeAnalytics for one home component. It resolves
 * the logger and SharedAnalytics from the Koin root scope unless callers pass them in.
 */
@file:JvmName("HomeAnalyticsKt")

package com.ixmevo.shared.analytics.facadeV2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import org.koin.core.context.GlobalContext

@Composable
fun homeAnalytics(
  name: String?,
  index: Int,
  size: Int,
  feedId: String,
  logger: CompositeAnalyticsLogger = remember(null, null) {
    GlobalContext.get().scopeRegistry.rootScope.get<CompositeAnalyticsLogger>()
  },
  analytics: SharedAnalytics = remember(null, null) {
    GlobalContext.get().scopeRegistry.rootScope.get<SharedAnalytics>()
  }
): HomeAnalytics {
  // Rebuilt only when name, index, size or feedId changes; logger and analytics are not keys, so
  // swapping only those keeps the old instance.
  return remember(name, index, size, feedId) {
    HomeAnalytics(
      compositeAnalyticsLogger = logger,
      payload = HomeAnalytics.Payload(
        componentTitle = name,
        componentIndex = index,
        componentsCount = size,
        analyticsId = feedId
      ),
      sharedAnalytics = analytics
    )
  }
}
