// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK. The tracker
// sends nothing anywhere; it keeps its environment and the consents it was given.
package com.oblera.pulse.tracker

import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.PulseEnvironment

class PulseTracker internal constructor(val pulseEnvironment: PulseEnvironment) {
    var consents: Consents? = null
        private set

    /** The tracker whose settings apply to all tracking (here the root tracker itself). */
    fun global(): PulseTracker = this

    fun setConsents(consents: Consents) {
        this.consents = consents
    }
}

object PulseTrackerFactory {
    fun create(environment: PulseEnvironment): PulseTracker = PulseTracker(environment)
}
