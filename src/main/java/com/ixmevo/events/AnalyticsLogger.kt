/*
 * Contract for sinks that record a named event with string parameters.
 */
package com.ixmevo.events

interface AnalyticsLogger {
    fun logEvent(eventName: String, parameters: Map<String, String> = emptyMap())
}
