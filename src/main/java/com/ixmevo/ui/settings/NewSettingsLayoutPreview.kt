/*
 * Shows NewSettingsLayoutContent in the IDE preview with empty account strings, no premium access,
 * no-op callbacks and fixed flags.
 */
package com.ixmevo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixmevo.shared.data.models.SettingsData

@Preview
@Composable
private fun Preview() {
    // Region index 0, with every flag false except showConsentSettings, gives one fixed state, and
    // changing these values affects only the preview.
    NewSettingsLayoutContent(
        data = SettingsData(email = "", subscriptionName = "", hasPremiumAccess = false),
        navigateBack = {},
        onManageSubscriptionClicked = {},
        onLogoutClicked = {},
        onPrivacyClicked = {},
        openFAQBrowser = {},
        onContactSupportClicked = {},
        openTacBrowser = {},
        navigateTo = { _, _ -> },
        onConsentClicked = {},
        onRegionChanged = {},
        isDebug = false,
        selectedRegion = 0,
        isBatteryRestricted = false,
        showConsentSettings = true,
    )
}
