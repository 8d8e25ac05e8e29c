/*
 * Chooses which SourcePoint consent setup a country uses, giving the SDK config, the country
 * object that interprets consent, and the privacy manager id. Sweden and Finland always use the V2
 * setup. Norway uses V2 only while the NORWAY_COOKIE_CONSENT flag is on and falls back to V1
 * otherwise. Each method reads the flag on every call, so the three results for Norway can come
 * from different versions if the flag changes between calls.
 */
package com.ixmevo.shared.feature.consent

import com.ixmevo.shared.feature.featureFlags.Feature
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.user.UserRepository
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class SourcePointConfigSwitcher(
    private val featureFlags: FeatureFlags,
    private val userRepository: UserRepository,
) {

    /**
     * Only the three countries that have a consent configuration. App regions are mapped here via
     * fromObleraRegion.
     */
    enum class Region {
        Sweden,
        Norway,
        Finland,
    }

    fun getSpConfig(region: Region): SpConfig {
        // The flag is read before the when, so it is queried even for Sweden and Finland, where it
        // has no effect.
        val isNorwayCookieConsentFeatureEnabled = featureFlags.isFeatureOn(Feature.NORWAY_COOKIE_CONSENT)
        return when(region) {
            Region.Sweden -> SourcePointConfigV2.cmpConfig
            Region.Norway -> if (isNorwayCookieConsentFeatureEnabled) {
                SourcePointConfigV2.cmpConfigNorway
            } else {
                SourcePointConfigV1.cmpConfigNorway
            }
            Region.Finland -> SourcePointConfigV2.cmpConfigFinland
        }
    }

    fun getConfigurationCountry(region: Region): SourcePointConfigurationCountry {
        val isNorwayCookieConsentFeatureEnabled = featureFlags.isFeatureOn(Feature.NORWAY_COOKIE_CONSENT)
        return when(region) {
            Region.Sweden -> SourcePointConfigV2.ConfigurationCountry.Sweden
            Region.Norway -> if (isNorwayCookieConsentFeatureEnabled) {
                SourcePointConfigV2.ConfigurationCountry.Norway
            } else {
                // V1 Norway is the only case constructed here, and it receives the user
                // repository; the other cases are referenced without being constructed.
                SourcePointConfigV1.ConfigurationCountry.Norway(userRepository)
            }
            Region.Finland -> SourcePointConfigV2.ConfigurationCountry.Finland
        }
    }

    fun getPrivacyManagerId(region: Region): String {
        val isNorwayCookieConsentFeatureEnabled = featureFlags.isFeatureOn(Feature.NORWAY_COOKIE_CONSENT)
        return when(region) {
            Region.Sweden -> SourcePointConfigV2.Companion.PrivacyManagerId.Sweden.id
            Region.Norway -> if (isNorwayCookieConsentFeatureEnabled) {
                SourcePointConfigV2.Companion.PrivacyManagerId.Norway.id
            } else {
                SourcePointConfigV1.Companion.PrivacyManagerId.Norway.id
            }
            Region.Finland -> SourcePointConfigV2.Companion.PrivacyManagerId.Finland.id
        }
    }
}
