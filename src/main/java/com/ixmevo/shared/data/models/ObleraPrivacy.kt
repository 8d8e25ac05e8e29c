package com.ixmevo.shared.data.models

import com.ixmevo.shared.test.NoTest

/**
 * Container for Oblera privacy policy URLs by region.
 */
data class ObleraPrivacy(
	val sweden: PrivacyPolicyUrls = PrivacyPolicyUrls(
		privacyPolicyUrl = "https://info.privacy.oblera.com/se/oblera-sverige-personuppgiftspolicy",
		privacySettingsUrl = "https://aboutme.oblera.com/p/oblera.com/ads"
	),
	
	val norway: PrivacyPolicyUrls = PrivacyPolicyUrls(
		privacyPolicyUrl = "https://info.privacy.oblera.com/no/oblera-norge-personvernerklaering",
		privacySettingsUrl = "https://privacysettings.oblera.no/"
	),
	
	val finland: PrivacyPolicyUrls = PrivacyPolicyUrls(
		privacyPolicyUrl = "https://info.privacy.oblera.com/fi/tietosuoja-ja-evastekaytannot",
		privacySettingsUrl = "https://aboutme.oblera.com/p/oblera.fi/ads"
	)
) {
	/**
	 * Gets privacy policy URLs for the specified region.
	 * Defaults to Finland for unknown regions.
	 */
	@NoTest
	fun getPrivacyUrls(region: String): PrivacyPolicyUrls {
		// Matching is exact and case-sensitive, so "se", "Se" or an empty string also fall through
		// to Finland.
		return when (region) {
			"SE" -> sweden
			"NO" -> norway
			"FI" -> finland
			else -> finland // Default to Finland
		}
	}
}
