/*
 * Sets up the Sourcepoint consent SDK for the current app region and relays its results to the
 * app's privacy, SDK toggle and push-notification code. `initialize` must run first: it either
 * builds the consent library with a `LocalClientSp` callback or, for Norway with the consent flag
 * off, applies stored privacy settings directly. `loadMessages` and `loadPrivacyManager` then act
 * on that library. When the SDK finishes, `LocalClientSp` syncs consents, applies them per
 * configuration country and refreshes push attributes. The config, privacy manager id and
 * configuration country all use the same region choice: the Oblera login region if logged in that
 * way, else the locale code.
 */
package com.ixmevo.shared.feature.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.feature.authentication.ExternalAuthId
import com.ixmevo.shared.feature.featureFlags.Feature
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.notifications.PushNotificationsClient
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.utils.logDebug
import com.ixmevo.shared.utils.openUrl
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.makeConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.coroutines.launch
import org.json.JSONObject
import android.view.View
import kotlin.coroutines.CoroutineContext

class ConsentViewModel(
    private val coroutineContext: CoroutineContext,
    private val userAuthSession: UserAuthSession,
    private val userInfoSession: UserInfoSession,
    private val appRegion: AppRegionConfig,
    private val currentActivityProvider: CurrentActivityProvider,
    internal val pushNotificationsClient: PushNotificationsClient,
    private val sourcePointConfigSwitcher: SourcePointConfigSwitcher,
    internal val userSettingsDataStorage: UserSettingsDataStorage,
    private val privacySettings: PrivacySettings,
    private val externalAuthId: ExternalAuthId,
    internal val sdkConsentToggle: SDKConsentToggle,
    private val featureFlags: FeatureFlags
): ViewModel() {

    /**
     * Null until `initialize` builds it, and it stays null when there is no current activity, no
     * selected region, or Norway without the consent flag. Every use reads it with `?.`, so those
     * calls then do nothing.
     */
    private var spConsentLib: SpConsentLib? = null

    /**
     * `by lazy` computes this once, on first read (in `onSpFinished`), so a later login or locale
     * change does not change it. Any locale code other than "NO", "FI" or "SE" maps to Sweden; for
     * example "DK" gives the Sweden configuration.
     */
    internal val sourcePointConfigurationCountry: SourcePointConfigurationCountry by lazy {
        if (userAuthSession.isCurrentLoginOblera()) {
            // Used as an expression, this `when` must cover every `ObleraRegions` subtype to
            // compile, so a new region needs a branch here and in the two getters below.
            when (userAuthSession.obleraRegion) {
                is ObleraRegions.Norway -> sourcePointConfigSwitcher.getConfigurationCountry(
                    SourcePointConfigSwitcher.Region.Norway
                )

                is ObleraRegions.Sweden -> sourcePointConfigSwitcher.getConfigurationCountry(
                    SourcePointConfigSwitcher.Region.Sweden
                )

                is ObleraRegions.Finland -> sourcePointConfigSwitcher.getConfigurationCountry(
                    SourcePointConfigSwitcher.Region.Finland
                )
            }
        } else {
            when (appRegion.getSelectedRegionByLocale()) {
                "NO" -> sourcePointConfigSwitcher.getConfigurationCountry(SourcePointConfigSwitcher.Region.Norway)
                "FI" -> sourcePointConfigSwitcher.getConfigurationCountry(SourcePointConfigSwitcher.Region.Finland)
                "SE" -> sourcePointConfigSwitcher.getConfigurationCountry(SourcePointConfigSwitcher.Region.Sweden)
                else -> sourcePointConfigSwitcher.getConfigurationCountry(SourcePointConfigSwitcher.Region.Sweden)
            }
        }
    }

    fun initialize(
        onConsentFinishedAction: () -> Unit
    ) {
        // The SDK is chosen by the current app region, but its config comes from the Oblera
        // login region or the locale. These can differ: with app region Finland and a Norway
        // Oblera login, the Norway config is loaded.
        when (appRegion.currentAppRegion) {
            Region.Sweden,
            Region.Finland -> {
                // Assigning the `let` result means a repeat call with no current activity replaces
                // an earlier library with null.
                spConsentLib = currentActivityProvider.getCurrentActivity()?.let { activity ->
                    makeConsentLib(
                        getConfig(),
                        activity,
                        LocalClientSp { onConsentFinishedAction() }
                    )
                }
            }

            Region.Norway -> {
                if (featureFlags.isFeatureOn(Feature.NORWAY_COOKIE_CONSENT)) {
                    spConsentLib = currentActivityProvider.getCurrentActivity()?.let { activity ->
                        makeConsentLib(
                            getConfig(),
                            activity,
                            LocalClientSp { onConsentFinishedAction() }
                        )
                    }
                } else {
                    // With no stored Norway settings this returns early, and the finish callback
                    // is not called.
                    val privacySettingsNorway = userInfoSession.getPrivacySettingsNorway() ?: return
                    // Opt-out flags are inverted into enabled flags: `optedOutFromAnalytics` =
                    // true gives `analyticsEnabled` = false.
                    sdkConsentToggle.invoke(
                        analyticsEnabled = !privacySettingsNorway.optedOutFromAnalytics,
                        marketingEnabled = !privacySettingsNorway.optedOutFromMarketing
                    )
                    // On this path the callback runs synchronously; on the SDK paths it runs from
                    // `onSpFinished`.
                    onConsentFinishedAction()
                }
            }

            // No consent SDK runs without a selected region.
            else -> {}
        }
    }

    /**
     * Same region choice as `sourcePointConfigurationCountry`, but it is not cached and is worked
     * out again on each call.
     */
    private fun getConfig() = if (userAuthSession.isCurrentLoginOblera()) {
        when (userAuthSession.obleraRegion) {
            is ObleraRegions.Norway -> sourcePointConfigSwitcher.getSpConfig(
                SourcePointConfigSwitcher.Region.Norway
            )

            is ObleraRegions.Sweden -> sourcePointConfigSwitcher.getSpConfig(
                SourcePointConfigSwitcher.Region.Sweden
            )

            is ObleraRegions.Finland -> sourcePointConfigSwitcher.getSpConfig(
                SourcePointConfigSwitcher.Region.Finland
            )
        }
    } else {
        when (appRegion.getSelectedRegionByLocale()) {
            "NO" -> sourcePointConfigSwitcher.getSpConfig(SourcePointConfigSwitcher.Region.Norway)
            "FI" -> sourcePointConfigSwitcher.getSpConfig(SourcePointConfigSwitcher.Region.Finland)
            "SE" -> sourcePointConfigSwitcher.getSpConfig(SourcePointConfigSwitcher.Region.Sweden)
            else -> sourcePointConfigSwitcher.getSpConfig(SourcePointConfigSwitcher.Region.Sweden)
        }
    }

    fun loadMessages() {
        // Runs in `viewModelScope`, so clearing the ViewModel cancels it. It passes whatever
        // `spConsentLib` holds at that moment, which may be null.
        viewModelScope.launch {
            externalAuthId.loadSourcePoint(spConsentLib)
        }
    }

    fun loadPrivacyManager() {
        // Only the GDPR campaign is opened.
        spConsentLib?.loadPrivacyManager(
            pmId = getPrivacyManagerId(),
            campaignType = CampaignType.GDPR
        )
    }

    /**
     * Follows the same region choice as `getConfig`, so the privacy manager id matches the config
     * the library was built with.
     */
    private fun getPrivacyManagerId() = if (userAuthSession.isCurrentLoginOblera()) {
        when (userAuthSession.obleraRegion) {
            is ObleraRegions.Norway -> sourcePointConfigSwitcher.getPrivacyManagerId(
                SourcePointConfigSwitcher.Region.Norway
            )

            is ObleraRegions.Sweden -> sourcePointConfigSwitcher.getPrivacyManagerId(
                SourcePointConfigSwitcher.Region.Sweden
            )

            is ObleraRegions.Finland -> sourcePointConfigSwitcher.getPrivacyManagerId(
                SourcePointConfigSwitcher.Region.Finland
            )
        }
    } else {
        when (appRegion.getSelectedRegionByLocale()) {
            "NO" -> sourcePointConfigSwitcher.getPrivacyManagerId(SourcePointConfigSwitcher.Region.Norway)
            "FI" -> sourcePointConfigSwitcher.getPrivacyManagerId(SourcePointConfigSwitcher.Region.Finland)
            "SE" -> sourcePointConfigSwitcher.getPrivacyManagerId(SourcePointConfigSwitcher.Region.Sweden)
            else -> sourcePointConfigSwitcher.getPrivacyManagerId(SourcePointConfigSwitcher.Region.Sweden)
        }
    }

    fun shouldShowConsentSettings() = when (appRegion.currentAppRegion) {
        // This mirrors `initialize`: Norway builds no library without the flag, so
        // `loadPrivacyManager` would have nothing to open.
        Region.Norway -> featureFlags.isFeatureOn(Feature.NORWAY_COOKIE_CONSENT)
        else -> true
    }

    /**
     * Declared `inner` so the callbacks can reach the ViewModel's fields and `spConsentLib`.
     */
    inner class LocalClientSp(private val onConsentFinishedAction: () -> Unit) : SpClient {
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            when (consentAction.actionType) {
                // Custom actions carry a link to open as their id
                ActionType.CUSTOM -> {
                    if (consentAction.customActionId != null) {
                        currentActivityProvider.getCurrentActivity()?.let {
                            // The `!!` is needed despite the null check because the compiler
                            // cannot smart-cast a property of a library class.
                            it.openUrl(consentAction.customActionId!!)
                        }
                    }
                }

                else -> {}
            }

            // The action is returned unchanged for every type; only CUSTOM has a side effect.
            return consentAction
        }

        override fun onConsentReady(consent: SPConsents) {
            // `onSpFinished` also calls `synchronizeConsents`, with its own consents object.
            privacySettings.synchronizeConsents(consent)
        }

        /**
         * Errors are only logged, and the finish callback is not called from here.
         */
        override fun onError(error: Throwable) = logDebug("SourcePoint") { "onError: $error"}

        override fun onMessageReady(message: JSONObject) {
        }

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) {
        }

        override fun onNoIntentActivitiesFound(url: String) {
        }

            override fun onSpFinished(sPConsents: SPConsents) {
            println("LocalClientSp.onSpFinished: $sPConsents")
            // The sync runs synchronously before the coroutine starts.
            privacySettings.synchronizeConsents(sPConsents)
            // Runs on the injected context inside `viewModelScope`. `onConsentFinishedAction`
            // below is called right after this launch, not after it completes, so callers cannot
            // assume consents are handled yet.
            viewModelScope.launch(coroutineContext) {
                // First read of the lazy property happens here, which fixes the configuration
                // country.
                sourcePointConfigurationCountry.handleConsents(
                    gdprConsent = sPConsents.gdpr?.consent,
                    sdkConsentToggle = sdkConsentToggle
                )

                // Refresh push attributes when the stored Adjust id no longer matches the current one
                val savedAdjustId = userSettingsDataStorage.getAdjustId()
                // Uses Kotlin `!=`, which is `equals`: if both the saved and the current value are
                // null, no refresh happens.
                if (savedAdjustId != Adjust.getAdid()) {
                    pushNotificationsClient.updateUserAttributesWithLocalStorage()
                }
            }
            onConsentFinishedAction()
        }

        override fun onUIFinished(view: View) {
            // Does nothing if the library is null.
            spConsentLib?.removeView(view)
        }

        override fun onUIReady(view: View) {
            // Does nothing if the library is null.
            spConsentLib?.showView(view)
        }
    }
}
