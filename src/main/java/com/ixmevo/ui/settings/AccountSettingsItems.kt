/*
 * Renders the account section of the settings screen as two rows with a divider between them. Each
 * row sends its click through the injected navigateTo callback to one fixed destination.
 */
package com.ixmevo.ui.settings

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixmevo.R
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.ui.settings.components.SettingsItem
import com.ixmevo.ui.settings.components.SettingsItemsDivider

/**
 * navigateTo comes from the caller, so this class keeps no navigation state of its own.
 */
internal class AccountSettingsItems(
    private val navigateTo: (destination: NavigationDestination, args: Bundle?) -> Unit) {

    @Composable
    operator fun invoke() {
        SettingsItem(
            title = stringResource(id = R.string.settings_player_settings),
            chevron = true,
            onClick = {
                navigateTo(IxmevoDestinations.playerSettings, null)
            }
        )
        SettingsItemsDivider()
        // Passes null as args, so no Bundle goes with the restore-purchase destination.
        SettingsItem(
            title = stringResource(id = R.string.fragment_settings_restore_purchases_title),
            chevron = true,
            onClick = {
                navigateTo(IxmevoDestinations.restorePurchase, null)
            }
        )
    }
}
