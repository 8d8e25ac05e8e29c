/*
 * Per-country consent contract: two checks derive flags from a nullable GDPRConsent, and
 * handleConsents forwards them to a toggle.
 */
package com.ixmevo.shared.feature.consent

import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent

interface SourcePointConfigurationCountry {
    suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean
    suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean
    suspend fun handleConsents(gdprConsent: GDPRConsent?, sdkConsentToggle: SDKConsentToggle)
}
