// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK.
// The consents a tracker is given: one status per purpose and the IAB consent string.
package com.oblera.pulse.tracker.consents

data class Consents(val purposes: ConsentPurposes, val iabString: String?)

data class ConsentPurposes(
    val analytics: ConsentPurpose,
    val marketing: ConsentPurpose,
    val advertising: ConsentPurpose,
    val personalisation: ConsentPurpose,
)

data class ConsentPurpose(val status: ConsentStatus)

enum class ConsentStatus { UNKNOWN }
