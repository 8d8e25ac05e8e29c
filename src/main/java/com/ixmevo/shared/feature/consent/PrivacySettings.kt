/*
 * Answers whether the user has granted marketing consent. For Sweden and Finland it reads the
 * SourcePoint consents stored by synchronizeConsents, and for Norway it reads the privacy settings
 * held in the user session.
 */
package com.ixmevo.shared.feature.consent

import com.ixmevo.shared.data.models.Region as ObleraRegion
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

class PrivacySettings(
    private val sourcePointConfigSwitcher: SourcePointConfigSwitcher,
    private val appRegionConfig: AppRegionConfig,
    private val userInfoSession: UserInfoSession,
) {
    private var consents: SPConsents? = null

    /**
     * Regions other than Sweden, Finland and Norway give null. For Sweden and Finland the GDPR
     * consent passed on stays null until synchronizeConsents has run.
     */
    suspend fun isMarketingConsentGranted() = when (appRegionConfig.currentAppRegion) {
        ObleraRegion.Sweden, ObleraRegion.Finland -> {
            appRegionConfig.currentAppRegion.fromObleraRegion()?.let { region ->
                sourcePointConfigSwitcher
                    .getConfigurationCountry(region)
                    .marketingEnabled(consents?.gdpr?.consent)
            }
        }
        // True unless the user opted out, and null when the session has no Norway settings.
        ObleraRegion.Norway -> userInfoSession.getPrivacySettingsNorway()?.let {
            it.optedOutFromMarketing.not()
        }
        else -> null
    }

    fun synchronizeConsents(consents: SPConsents) {
        this.consents = consents
    }
}
