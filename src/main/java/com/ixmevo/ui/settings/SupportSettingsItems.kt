/*
 * Renders the support section of settings as three chevron rows for FAQ, contact support, and
 * terms and conditions, with dividers between them. Each click goes straight to a callback
 * supplied by the caller.
 */
package com.ixmevo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixmevo.R
import com.ixmevo.ui.settings.components.SettingsItem
import com.ixmevo.ui.settings.components.SettingsItemsDivider

/**
 * Each callback is passed as onClick unchanged, so this class adds no logic between a tap and its
 * handler.
 */
internal class SupportSettingsItems(
    private val openFAQBrowser: () -> Unit,
    private val onContactSupportClicked: () -> Unit,
    private val openTacBrowser: () -> Unit) {

    @Composable
    operator fun invoke() {
        SettingsItem(
            title = stringResource(id = R.string.fragment_settings_faq_title),
            chevron = true,
            onClick = openFAQBrowser
        )
        SettingsItemsDivider()
        SettingsItem(
            title = stringResource(id = R.string.fragment_settings_contact_support_title),
            chevron = true,
            onClick = onContactSupportClicked
        )
        // Dividers sit only between rows, and none follows the last one.
        SettingsItemsDivider()
        SettingsItem(
            title = stringResource(id = R.string.fragment_settings_terms_and_conditions_title),
            chevron = true,
            onClick = openTacBrowser
        )
    }
}
