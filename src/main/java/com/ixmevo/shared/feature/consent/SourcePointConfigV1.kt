/*
 * Builds the Sourcepoint consent configurations for Sweden, Finland and Norway, and turns GDPR
 * consent into analytics and marketing flags for each country. Each config combines the shared
 * account id with the country's property id, property name, message language and privacy manager
 * id. The ConfigurationCountry subtypes decide the two flags: Sweden and Finland look in the
 * consent's accepted categories, while Norway reads a flag from UserRepository. handleConsents
 * works out both flags and passes them to the SDKConsentToggle in one call.
 */
package com.ixmevo.shared.feature.consent

import com.ixmevo.shared.feature.user.UserRepository
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam

class SourcePointConfigV1 {

    // region Const
    sealed class AnalyticsConsent(val id: String) {
        /**
         * Sweden and Finland share one category id per purpose, and both check the same id in
         * acceptedCategories.
         */
        object SwedenAndFinland : AnalyticsConsent(id = "634685e7a276ea06c153ef4c")
        object Norway : AnalyticsConsent(id = "63490a2e06f9c5065479e309")
    }

    /**
     * These ids differ from the analytics ids, so marketing and analytics can be accepted
     * separately.
     */
    sealed class MarketingConsent(val id: String) {
        object SwedenAndFinland : MarketingConsent(id = "634685e7a276ea06c153ef3e")
        object Norway : MarketingConsent(id = "63490a2e06f9c5065479e2ff")
    }
    // endregion

    companion object {

        private const val projectAccountId = 1047

        enum class PropertyId(val id: Int) {
            /**
             * Sweden and Finland share this property id and also the property name. Their configs
             * differ only in language, location targeting value and privacy manager.
             */
            Sweden(27119),
            Finland(27119),
            Norway(27265)
        }

        enum class PrivacyManagerId(val id: String) {
            Sweden("687345"),
            Finland("687349"),
            Norway("697577")
        }

        enum class PropertyName(val id: String) {
            Sweden("IxmevoAndroid"),
            Finland("IxmevoAndroid"),
            Norway("IxmevoAndroid.no")
        }

        /**
         * Sweden
         **/
        val cmpConfig = config {
            accountId = projectAccountId
            propertyId = PropertyId.Sweden.id
            messLanguage = MessageLanguage.SWEDISH
            propertyName = PropertyName.Sweden.id
            +SpCampaign(
                targetingParams = listOf(TargetingParam(key = "location", value = "se")),
                type = CampaignType.GDPR,
                groupPmId = PrivacyManagerId.Sweden.id
            )
        }

        /**
         * Finland
         **/
        val cmpConfigFinland = config {
            accountId = projectAccountId
            propertyId = PropertyId.Finland.id
            messLanguage = MessageLanguage.FINNISH
            propertyName = PropertyName.Finland.id
            +SpCampaign(
                targetingParams = listOf(TargetingParam(key = "location", value = "fi")),
                type = CampaignType.GDPR,
                groupPmId = PrivacyManagerId.Finland.id
            )
        }

        /**
         * Norway
         **/
        val cmpConfigNorway = config {
            accountId = projectAccountId
            propertyId = PropertyId.Norway.id
            messLanguage = MessageLanguage.NORWEGIAN
            propertyName = PropertyName.Norway.id
            // GDPR campaign
            +SpCampaign(CampaignType.GDPR, PrivacyManagerId.Norway.id)
            // CCPA campaign
            +CampaignType.CCPA
        }
    }

    sealed class ConfigurationCountry : SourcePointConfigurationCountry {

        data class Norway(val userRepository: UserRepository) : ConfigurationCountry() {
            /**
             * The gdprConsent argument is ignored here. Any exception from the repository becomes
             * null and then false, so a failure counts as no consent.
             */
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean =
                runCatching { userRepository.isAnalyticsEnabledNorway() }
                    .getOrNull() ?: false

            /**
             * Norway's marketing flag always equals its analytics flag, because both read the same
             * repository call.
             */
            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean =
                runCatching {
                    /**
                     * Marketing consent uses the same analytics flag from the repository.
                     **/
                    userRepository.isAnalyticsEnabledNorway()
                }.getOrNull() ?: false
        }

        object Sweden : ConfigurationCountry() {
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean =
                gdprConsent?.acceptedCategories?.contains(AnalyticsConsent.SwedenAndFinland.id) ?: false

            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean =
                gdprConsent?.acceptedCategories?.contains(MarketingConsent.SwedenAndFinland.id) ?: false

        }

        object Finland : ConfigurationCountry() {
            override suspend fun analyticsEnabled(gdprConsent: GDPRConsent?): Boolean =
                gdprConsent?.acceptedCategories?.contains(AnalyticsConsent.SwedenAndFinland.id) ?: false

            override suspend fun marketingEnabled(gdprConsent: GDPRConsent?): Boolean =
                gdprConsent?.acceptedCategories?.contains(MarketingConsent.SwedenAndFinland.id) ?: false
        }

        /**
         * Both flags are computed one after the other before the toggle runs, so the SDK always
         * gets a full pair of flags.
         */
        override suspend fun handleConsents(gdprConsent: GDPRConsent?, sdkConsentToggle: SDKConsentToggle) {

            val analyticsEnabled = analyticsEnabled(gdprConsent)
            val marketingEnabled = marketingEnabled(gdprConsent)
            /**
             * Common implementation passing both consent flags to the SDK toggle
             **/
            sdkConsentToggle(analyticsEnabled, marketingEnabled)
        }
    }
}
