/*
 * Screen-name constants for analytics, inlined at compile time because they are const.
 */
package com.ixmevo.shared.analytics.facadeV2.values

internal object AnalyticsScreens {
    const val home = "Home Screen"
    const val search = "Search"
}
