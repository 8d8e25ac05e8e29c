/*
 * Adds privacy rows to a settings column: two external-link rows share onPrivacyClicked, passing
 * true for the first and false for the second. A chevron consent row shows only while
 * showConsentSettings is true and animates in and out as that flag changes.
 */
package com.ixmevo.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixmevo.R
import com.ixmevo.ui.settings.components.SettingsItem
import com.ixmevo.ui.settings.components.SettingsItemsDivider

@Composable
fun ColumnScope.PrivacyAndConsentItems(
    onPrivacyClicked: (openWeb: Boolean) -> Unit,
    showConsentSettings: Boolean,
    onConsentClicked: () -> Unit
) {
    SettingsItem(
        title = stringResource(id = R.string.privacy_settings_oblera),
        iconRes = R.drawable.new_external_link,
        onClick = {
            onPrivacyClicked(true)
        }
    )
    SettingsItemsDivider()
    SettingsItem(
        title = stringResource(id = R.string.privacy_policy),
        iconRes = R.drawable.new_external_link,
        onClick = {
            onPrivacyClicked(false)
        }
    )
    // This divider appears or disappears at once without animation, while the consent row below it
    // animates through AnimatedVisibility.
    if (showConsentSettings) {
        SettingsItemsDivider()
    }
    AnimatedVisibility(visible = showConsentSettings) {
        SettingsItem(
            title = stringResource(id = R.string.consent_views_and_settings_oblera),
            chevron = true,
            onClick = onConsentClicked
        )
    }
}
