/*
 * Keeps an in-memory history of events in debug builds only, and logs each one through Timber.
 * getEventsDescending reads the history newest first, and clear empties it.
 */
package com.ixmevo.shared.analytics

import com.ixmevo.shared.app.ApplicationFields

import java.util.LinkedList

import timber.log.Timber

class DebugAnalyticsLogger(
    val applicationFields: ApplicationFields,
) : AnalyticsLogger {

    private val events = LinkedList<Pair<String, Map<String, String>>>()

    override fun logEvent(eventName: String, params: Map<String, String?>) {
        if (!applicationFields.isDebugBuild) return
        // The history is capped at 100 entries. When it is full, the oldest entry is evicted
        // before the new one is appended.
        if (events.size >= 100)
            events.removeFirst()
        // Null values are left out of the stored copy, but the Timber line still prints them.
        events += eventName to (params.filterValues { it != null } as Map<String, String>)
        Timber.tag("AnalyticsLogger").d("Event: \"$eventName\", parameters: $params")
    }

    fun getEventsDescending(): Iterator<Pair<String, Map<String, String>>> {
        return events.descendingIterator()
    }

    fun clear() {
        events.clear()
    }
}
