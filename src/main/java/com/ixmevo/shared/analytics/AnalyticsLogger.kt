package com.ixmevo.shared.analytics

/**
 * Parameter values are non-null strings; by default there are no extra parameters.
 */
interface AnalyticsLogger {
    fun logEvent(
        eventName: String,
        parameters: Map<String, String> = emptyMap(),
    )
}
