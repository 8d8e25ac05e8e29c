/*
 * Writes each event and its parameters to Timber's debug log under the "AnalyticsLogger" tag.
 */
package com.ixmevo.events

import timber.log.Timber

class DebugAnalyticsLogger : AnalyticsLogger {
    override fun logEvent(eventName: String, parameters: Map<String, String>) {
        Timber.tag("AnalyticsLogger")
            .d("Event: \"$eventName\", parameters: $parameters")
    }
}
