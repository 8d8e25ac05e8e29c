/*
 * Connects a consent-management library to the app. It picks one of three regional setups from the
 * Oblera login region or, otherwise, the locale region, builds the library against the current
 * activity, and handles its callbacks through the inner client. initialize must run before
 * loadMessages or loadPrivacyManager, because both do nothing while the library is null. The
 * config, country and privacy manager id each repeat the same region mapping, so a new region
 * needs adding in all three.
 */
package com.ixmevo.sourcepoint

import android.view.View
import androidx.lifecycle.ViewModel
import com.ixmevo.authentication.ObleraRegions
import com.ixmevo.authentication.UserSession
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.ui.main.CurrentActivityProvider
import com.ixmevo.utils.openUrl
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.makeConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

class SourcePointViewModel(
    private val userSession: UserSession,
    private val appRegion: AppRegionConfig,
    private val currentActivityProvider: CurrentActivityProvider
) : ViewModel() {

    /**
     * Stays null if no activity is current when initialize runs. Every use is a safe call, so
     * calls made before that do nothing.
     */
    private var spConsentLib: SpConsentLib? = null

    /**
     * Resolved once, on first access in initialize. A later change to the session or locale does
     * not change it for this ViewModel.
     */
    private val sourcePointConfig by lazy {
        if (userSession.isCurrentLoginOblera()) {
            when (userSession.getObleraRegion()) {
                is ObleraRegions.Norway -> SourcePointConfig.cmpConfigNorway
                is ObleraRegions.Finland -> SourcePointConfig.cmpConfigFinland
                is ObleraRegions.Sweden -> SourcePointConfig.cmpConfig
            }
        } else {
            // Non-Oblera users map by locale region, and any region other than NO or FI falls
            // back to the Swedish config.
            when (appRegion.getSelectedRegionByLocale()) {
                "NO" -> SourcePointConfig.cmpConfigNorway
                "FI" -> SourcePointConfig.cmpConfigFinland
                else -> SourcePointConfig.cmpConfig
            }
        }
    }

    /**
     * Same mapping as sourcePointConfig, but it gives the country object that receives GDPR
     * consent. It is lazy, so it is first read in onSpFinished.
     */
    private val sourcePointConfigurationCountry by lazy {
        if (userSession.isCurrentLoginOblera()) {
            when (userSession.getObleraRegion()) {
                is ObleraRegions.Sweden -> SourcePointConfig.SourcePointConfigurationCountry.Sweden
                is ObleraRegions.Norway -> SourcePointConfig.SourcePointConfigurationCountry.Norway
                is ObleraRegions.Finland -> SourcePointConfig.SourcePointConfigurationCountry.Finland
            }
        } else {
            when (appRegion.getSelectedRegionByLocale()) {
                "NO" -> SourcePointConfig.SourcePointConfigurationCountry.Norway
                "FI" -> SourcePointConfig.SourcePointConfigurationCountry.Finland
                else -> SourcePointConfig.SourcePointConfigurationCountry.Sweden
            }
        }
    }

    /**
     * Each call wraps the callback in a new client and replaces any earlier library reference.
     */
    fun initialize(onSpFinishedAction: () -> Unit) {
        val localClientSp = LocalClientSp(onSpFinishedAction)
        spConsentLib = currentActivityProvider.getCurrentActivity()?.let { makeConsentLib(sourcePointConfig, it, localClientSp) }
    }

    fun loadMessages() {
        spConsentLib?.loadMessage()
    }

    fun loadPrivacyManager() {
        // Always asks for the GDPR campaign. The id is worked out again on each call rather than
        // cached.
        spConsentLib?.loadPrivacyManager(getPrivacyManagerId(), CampaignType.GDPR)
    }

    /**
     * For example, a non-Oblera user whose locale region is "DK" gets the Sweden id.
     */
    private fun getPrivacyManagerId() = if (userSession.isCurrentLoginOblera()) {
        when (userSession.getObleraRegion()) {
            is ObleraRegions.Norway -> SourcePointConfig.Companion.PrivacyManagerId.Norway.id
            is ObleraRegions.Finland -> SourcePointConfig.Companion.PrivacyManagerId.Finland.id
            is ObleraRegions.Sweden -> SourcePointConfig.Companion.PrivacyManagerId.Sweden.id
        }
    } else {
        when (appRegion.getSelectedRegionByLocale()) {
            "NO" -> SourcePointConfig.Companion.PrivacyManagerId.Norway.id
            "FI" -> SourcePointConfig.Companion.PrivacyManagerId.Finland.id
            else -> SourcePointConfig.Companion.PrivacyManagerId.Sweden.id
        }
    }

    private inner class LocalClientSp(
        private val onSpFinishedAction: () -> Unit
    ) : SpClient {

        // Custom actions carry a URL that is opened in the current activity
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            if (consentAction.actionType == ActionType.CUSTOM) {
                // A custom action with no id, or with no current activity, opens nothing. The
                // action is returned unchanged either way.
                consentAction.customActionId?.let { url ->
                    currentActivityProvider.getCurrentActivity()?.openUrl(url)
                }
            }
            return consentAction
        }

        /**
         * These empty callbacks ignore their events, so consent is only acted on in onSpFinished.
         */
        override fun onConsentReady(consent: SPConsents) {
        }

        override fun onError(error: Throwable) {
        }

        override fun onMessageReady(message: JSONObject) {
        }

        override fun onSpFinished(sPConsents: SPConsents) {
            // With no GDPR consent the country handler is skipped, but the caller's finish
            // callback still runs.
            sPConsents.gdpr?.consent?.let {
                sourcePointConfigurationCountry.handleConsents(it)
            }
            onSpFinishedAction()
        }

        /**
         * The library hands its own views back to be detached and attached. Both calls do nothing
         * if spConsentLib is null.
         */
        override fun onUIFinished(view: View) {
            spConsentLib?.removeView(view)
        }

        override fun onUIReady(view: View) {
            spConsentLib?.showView(view)
        }

        override fun onNoIntentActivitiesFound(url: String) {
        }

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) {
        }
    }
}
