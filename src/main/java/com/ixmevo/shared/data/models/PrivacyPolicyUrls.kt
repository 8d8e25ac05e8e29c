/*
 * Holds two non-null URL strings, one for the privacy policy and one for privacy settings.
 */
package com.ixmevo.shared.data.models

data class PrivacyPolicyUrls(
    val privacyPolicyUrl: String,
    val privacySettingsUrl: String
)
