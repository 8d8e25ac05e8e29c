/*
 * Pushes the user's analytics and marketing choices into Adjust, Firebase Analytics and Braze in a
 * single invoke call. The marketing choice alone drives Adjust and Firebase's ad signals, and the
 * analytics choice drives Firebase collection and analytics storage. Braze is enabled only when
 * both choices are true.
 */
package com.ixmevo.shared.feature.consent

import android.annotation.SuppressLint
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.ixmevo.shared.feature.braze.BrazeManager

class SDKConsentToggle(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val adjustThirdPartySharing: AdjustThirdPartySharing,
    private val brazeManager: BrazeManager,
) {

    operator fun invoke(analyticsEnabled: Boolean, marketingEnabled: Boolean) {
        setUpAdjust(marketingEnabled)
        setUpFirebase(analyticsEnabled, marketingEnabled)
        setUpBraze(marketingEnabled, analyticsEnabled)
    }

    @SuppressLint("MissingPermission")
    private fun setUpFirebase(analyticsEnabled: Boolean, marketingEnabled: Boolean) {
        firebaseAnalytics.run {
            setAnalyticsCollectionEnabled(analyticsEnabled)
            setConsent(
                ConsentBuilder().apply {
                    // Analytics storage follows the analytics flag, while ad personalization, ad
                    // storage and ad user data all follow the marketing flag.
                    analyticsStorage = if (analyticsEnabled) GRANTED else DENIED
                    adPersonalization = if (marketingEnabled) GRANTED else DENIED
                    adStorage = if (marketingEnabled) GRANTED else DENIED
                    adUserData = if (marketingEnabled) GRANTED else DENIED
                }.asMap()
            )
        }
    }

    private fun setUpAdjust(marketingEnabled: Boolean) {
        adjustThirdPartySharing.run {
            // The same injected AdjustThirdPartySharing instance is used on every call, so these
            // options are set on it again each time before it is tracked.
            addGranularOption("google_dma", "eea", if (marketingEnabled) "1" else "0")
            addGranularOption("google_dma", "ad_personalization", if (marketingEnabled) "1" else "0")
            addGranularOption("google_dma", "ad_user_data", if (marketingEnabled) "1" else "0")
        }
        Adjust.trackThirdPartySharing(adjustThirdPartySharing)
        // Adjust is disabled as a whole when marketing is off, and this happens only after the
        // sharing choice has been sent.
        Adjust.setEnabled(marketingEnabled)
        Adjust.trackMeasurementConsent(marketingEnabled)
    }

    private fun setUpBraze(marketingEnabled: Boolean, analyticsEnabled: Boolean) {
        when {
            marketingEnabled && analyticsEnabled -> brazeManager.enable()
            else -> brazeManager.disable()
        }
    }
}
