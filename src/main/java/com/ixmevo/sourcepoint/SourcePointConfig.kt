/*
 * Builds the Sourcepoint consent setup for Sweden, Finland and Norway, and turns a GDPR consent
 * result into on/off switches for Firebase Analytics collection and the Adjust SDK. The companion
 * holds three ready SpConfig values that share one account id. Each one pairs a message language
 * and property name with a privacy manager id taken from the enums. After consent is given, a
 * caller picks the matching country object and calls handleConsents, which checks whether that
 * country's category ids are among the accepted categories.
 */
package com.ixmevo.sourcepoint

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam

class SourcePointConfig {

    companion object {
        /**
         * These ids are passed as the pmId of each country's GDPR campaign.
         */
        enum class PrivacyManagerId(val id: String) {
            Sweden("687345"),
            Finland("687349"),
            Norway("697577")
        }

        /**
         * Sweden and Finland share one property name, while Norway uses its own.
         */
        enum class PropertyName(val id: String) {
            Sweden("IxmevoAndroid"),
            Finland("IxmevoAndroid"),
            Norway("IxmevoAndroid.no")
        }

        private const val projectAccountId = 1047
        /**
         * The Swedish GDPR campaign is targeted with location "se".
         */
        val cmpConfig: SpConfig = config {
            accountId = projectAccountId
            messLanguage = MessageLanguage.SWEDISH
            propertyName = PropertyName.Sweden.id
            +SpCampaign(campaignType = CampaignType.GDPR, targetingParams = listOf(TargetingParam("location", "se")), pmId = PrivacyManagerId.Sweden.id)
        }

        /**
         * Same as the Swedish setup, but in Finnish and targeted with location "fi".
         */
        val cmpConfigFinland: SpConfig = config {
            accountId = projectAccountId
            messLanguage = MessageLanguage.FINNISH
            propertyName = PropertyName.Finland.id
            +SpCampaign(campaignType = CampaignType.GDPR, targetingParams = listOf(TargetingParam("location", "fi")), pmId = PrivacyManagerId.Finland.id)
        }

        /**
         * Norway's GDPR campaign has no targeting params, and a CCPA campaign is added beside it.
         */
        val cmpConfigNorway: SpConfig = config {
            accountId = projectAccountId
            messLanguage = MessageLanguage.NORWEGIAN
            propertyName = PropertyName.Norway.id

            +SpCampaign(campaignType = CampaignType.GDPR, pmId = PrivacyManagerId.Norway.id)
            +CampaignType.CCPA
        }
    }

    /**
     * These category ids are matched against GDPRConsent.acceptedCategories, and Sweden and
     * Finland share one id.
     */
    sealed class MarketingConsent(val id: String) {
        object SwedenAndFinland: MarketingConsent("634685e7a276ea06c153ef3e")
        object Norway: MarketingConsent("63490a2e06f9c5065479e2ff")
    }

    sealed class AnalyticsConsent(val id: String) {
        object SwedenAndFinland: AnalyticsConsent("634685e7a276ea06c153ef4c")
        object Norway: AnalyticsConsent ("63490a2e06f9c5065479e309")
    }

    /**
     * Each subclass decides the two flags by looking up its own country's category ids.
     */
    sealed class SourcePointConfigurationCountry {

        abstract fun analyticsEnabled(gdprConsent: GDPRConsent)  : Boolean
        abstract fun marketingEnabled(gdprConsent: GDPRConsent)  : Boolean

        /**
         * A category missing from acceptedCategories disables its SDK, so an empty list turns both
         * off.
         */
        fun handleConsents(gdprConsent: GDPRConsent) {
            val isAnalyticsEnabled = analyticsEnabled(gdprConsent)
            val isMarketingEnabled = marketingEnabled(gdprConsent)

            Firebase.analytics.setAnalyticsCollectionEnabled(isAnalyticsEnabled)
            Adjust.setEnabled(isMarketingEnabled)
        }

        object Sweden: SourcePointConfigurationCountry() {
            override fun analyticsEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(AnalyticsConsent.SwedenAndFinland.id)
            override fun marketingEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(MarketingConsent.SwedenAndFinland.id)
        }

        object Finland: SourcePointConfigurationCountry() {
            override fun analyticsEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(AnalyticsConsent.SwedenAndFinland.id)
            override fun marketingEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(MarketingConsent.SwedenAndFinland.id)
        }

        /**
         * Norway checks its own category ids instead of the shared Sweden and Finland ones.
         */
        object Norway: SourcePointConfigurationCountry() {
            override fun analyticsEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(AnalyticsConsent.Norway.id)
            override fun marketingEnabled(gdprConsent: GDPRConsent) = gdprConsent.acceptedCategories.contains(MarketingConsent.Norway.id)
        }
    }
}
