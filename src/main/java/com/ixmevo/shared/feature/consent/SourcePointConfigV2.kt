/*
 * Builds three Sourcepoint SpConfig objects, one each for Sweden, Finland and Norway. They share
 * one account id, and each registers a GDPR campaign with that country's property id, property
 * name, language and privacy manager id. The ConfigurationCountry objects turn a GDPRConsent into
 * two flags by checking whether its accepted categories contain the country's analytics or
 * marketing category id. handleConsents computes both flags and passes them to the supplied
 * toggle. Country data sits in parallel enums and sealed classes keyed by the same country names,
 * so a new country needs an entry in each.
 */
package com.ixmevo.shared.feature.consent

import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class SourcePointConfigV2 {

    companion object {

        /**
         * Shared by all three configs; only property id, name, language and privacy manager differ
         * per country.
         */
        private const val projectAccountId = 1047

        /**
         * Sweden configuration; unlike the other two, its name carries no country suffix.
         */
        val cmpConfig = config {
            accountId = projectAccountId
            propertyId = PropertyId.Sweden.id // Property ID
            messLanguage = MessageLanguage.SWEDISH
            propertyName = PropertyName.Sweden.id
            +SpCampaign(CampaignType.GDPR, PrivacyManagerId.Sweden.id)
        }

        val cmpConfigFinland = config {
            accountId = projectAccountId
            propertyId = PropertyId.Finland.id
            messLanguage = MessageLanguage.FINNISH
            propertyName = PropertyName.Finland.id
            +SpCampaign(CampaignType.GDPR, PrivacyManagerId.Finland.id)
        }

        /**
         * Registers a GDPR campaign with the Norway privacy manager id.
         */
        val cmpConfigNorway = config {
            accountId = projectAccountId
            propertyId = PropertyId.Norway.id
            messLanguage = MessageLanguage.NORWEGIAN
            propertyName = PropertyName.Norway.id
            +SpCampaign(CampaignType.GDPR, PrivacyManagerId.Norway.id)
        }

        /**
         * Held as strings and passed straight to SpCampaign, whereas PropertyId values are Ints
         * assigned to propertyId.
         */
        enum class PrivacyManagerId(val id: String) {
            Sweden("1133158"),
            Finland("1134497"),
            Norway("1224421")
        }

        enum class PropertyId(val id: Int) {
            Sweden(35902),
            Finland(35901),
            Norway(35903)
        }

        enum class PropertyName(val id: String) {
            Sweden("podmese"), Finland("podmefi"), Norway("podmeno")
        }
    }

    /**
     * Each country object supplies only its own category lookups; handleConsents is shared and
     * dispatches to those overrides.
     */
    sealed class ConfigurationCountry : SourcePointConfigurationCountry {
        object Sweden : ConfigurationCountry() {
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean {
                // A null consent or a null category list yields false, so analytics stays off
                // until a consent containing this id is recorded.
                return gdprConsent?.acceptedCategories?.contains(AnalyticsConsent.Sweden.id) ?: false
            }

            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean {
                return gdprConsent?.acceptedCategories?.contains(MarketingConsent.Sweden.id) ?: false
            }
        }

        object Finland : ConfigurationCountry() {
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean {
                return gdprConsent?.acceptedCategories?.contains(AnalyticsConsent.Finland.id) ?: false
            }

            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean {
                return gdprConsent?.acceptedCategories?.contains(MarketingConsent.Finland.id) ?: false
            }
        }

        object Norway : ConfigurationCountry() {
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean {
                return gdprConsent?.acceptedCategories?.contains(AnalyticsConsent.Norway.id) ?: false
            }

            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean {
                return gdprConsent?.acceptedCategories?.contains(MarketingConsent.Norway.id) ?: false
            }
        }

        /**
         * Calls analyticsEnabled, then marketingEnabled, in the caller's coroutine, then invokes
         * the toggle once with (analytics, marketing); a null consent gives (false, false).
         */
        override suspend fun handleConsents(
            gdprConsent: GDPRConsent?,
            sdkConsentToggle: SDKConsentToggle
        ) {
            val analytics = analyticsEnabled(gdprConsent)
            val marketing = marketingEnabled(gdprConsent)
            sdkConsentToggle.invoke(analytics, marketing)
        }

    }

    /**
     * Matched against GDPRConsent.acceptedCategories; analytics and marketing ids differ per
     * country, so swapping them would flip which flag a user's choice controls.
     */
    sealed class AnalyticsConsent(val id: String) {
        object Sweden : AnalyticsConsent("62e28c6919b8be04cfab2ebc")
        object Finland : AnalyticsConsent("6329d91cacec5906a32b839d")
        object Norway : AnalyticsConsent("62bd7cb4193e3c06dad2d72d")
    }

    /**
     * Same lookup pattern as AnalyticsConsent, read by marketingEnabled.
     */
    sealed class MarketingConsent(val id: String) {
        object Sweden : MarketingConsent("62e28c6919b8be04cfab2eb2")
        object Finland : MarketingConsent("6329d91cacec5906a32b8393")
        object Norway : MarketingConsent("62bd7cb4193e3c06dad2d723")
    }
}
