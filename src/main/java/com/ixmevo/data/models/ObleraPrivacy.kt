/*
 * Holds a pair of privacy-policy URLs for each supported region and picks one pair from the app's
 * locale-derived region code.
 */
package com.ixmevo.data.models

import com.ixmevo.shared.feature.region.AppRegionConfig

data class ObleraPrivacy(
    val sweden: PrivacyPolicyUrls = PrivacyPolicyUrls(
        "https://info.privacy.oblera.com/se/oblera-sverige-personuppgiftspolicy",
        "https://aboutme.oblera.com/p/oblera.com/ads"
    ),
    val norway: PrivacyPolicyUrls = PrivacyPolicyUrls(
        "https://info.privacy.oblera.com/no/oblera-norge-personvernerklaering",
        "https://privacysettings.oblera.no/"
    ),
    val finland: PrivacyPolicyUrls = PrivacyPolicyUrls(
        "https://info.privacy.oblera.com/fi/tietosuoja-ja-evastekaytannot",
        "https://aboutme.oblera.com/p/oblera.fi/ads"
    ),
) {
    fun getPrivacyUrls(region: AppRegionConfig): PrivacyPolicyUrls {
        // Only the exact codes "SE" and "NO" select their own pair; any other value falls back to
        // the finland URLs.
        return when (region.selectedRegionByLocale) {
            "SE" -> sweden
            "NO" -> norway
            else -> finland
        }
    }
}
