package com.ixmevo.shared.analytics

/**
 * Null parameter values are dropped before sending; by default there are no extra parameters.
 */
interface AnalyticsLogger {
    fun logEvent(
        eventName: String,
        params: Map<String, String?> = emptyMap(),
    )
}
