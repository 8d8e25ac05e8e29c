/*
 * Pairs the privacy policy page URL with the privacy settings URL.
 */
package com.ixmevo.data.models

data class PrivacyPolicyUrls (
        val privacyPolicyUrl: String,
        val privacySettingsUrl: String
)
