/*
 * Holds the same four opt-out flags as PrivacySettings, but as a distinct type, so neither can
 * stand in for the other.
 */
package com.ixmevo.shared.data.models

data class PrivacySettingsNorwayScheme(
    val hasOptedOutFromTargetedAdvertising: Boolean,
    val hasOptedOutFromPersonalizedNews: Boolean,
    val hasOptedOutFromAnalyticsAndProductDevelopment: Boolean,
    val hasOptedOutFromMarketing3RdPartyPlatforms: Boolean
)
