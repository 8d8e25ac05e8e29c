/*
 * Sends one Adjust event on the first tracked play: a stored flag that defaults to true is set to
 * false before the event is tracked.
 */
package com.ixmevo.events

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixmevo.data.LocalStorage

class AdjustAnalytics(private val localStorage: LocalStorage) {

    private val firstPlayKey = "first_play"
    private val firstPlayEventToken = "ADJUST_EVENT_TOKEN"

    fun trackPlay() {
        if (localStorage.getValue(firstPlayKey, true)) {
            localStorage.storeValue(firstPlayKey, false)
            val adjustEvent = AdjustEvent(firstPlayEventToken)
            Adjust.trackEvent(adjustEvent)
        }
    }
}
