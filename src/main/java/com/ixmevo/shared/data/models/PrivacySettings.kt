/*
 * Carries four independent Boolean opt-out flags, one per data-use category, as a plain value
 * object.
 */
package com.ixmevo.shared.data.models

data class PrivacySettings(
    val hasOptedOutFromTargetedAdvertising: Boolean,
    val hasOptedOutFromPersonalizedNews: Boolean,
    val hasOptedOutFromAnalyticsAndProductDevelopment: Boolean,
    val hasOptedOutFromMarketing3RdPartyPlatforms: Boolean
)
