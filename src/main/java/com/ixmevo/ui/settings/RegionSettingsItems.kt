/*
 * Builds the region section of settings. It shows a region picker row fed by the current selection
 * and SettingsData, then a divider, then a background-listening row. A region change goes up
 * through onRegionChanged and is not stored here, so the picker shows only the selectedRegion
 * given to the constructor.
 */
package com.ixmevo.ui.settings

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixmevo.R
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.ui.settings.components.SettingsItem
import com.ixmevo.ui.settings.components.SettingsItemsDivider

/**
 * Every constructor value is a val, so the caller must build a new instance before a changed
 * region or battery state can appear.
 */
internal class RegionSettingsItems(
    private val selectedRegion: Int,
    private val settingsData: SettingsData,
    private val onRegionChanged: (String) -> Unit,
    private val isBatteryRestricted: Boolean,
    private val navigateTo: (destination: NavigationDestination, args: Bundle?) -> Unit
) {

    @Composable
    operator fun invoke() {
        // The VAT text is shown only when settingsData marks a Oblera user.
        SettingsItem(
            title = stringResource(id = R.string.select_region),
            selectedRegion = selectedRegion,
            isObleraUser = settingsData.isObleraUser,
            appRegionUpdated = onRegionChanged
        )
        SettingsItemsDivider()
        // This row opens the battery restrictions destination with no Bundle, and
        // isBatteryRestricted is handed to it as is.
        SettingsItem(
            title = stringResource(id = R.string.background_listening),
            batteryIsRestricted = isBatteryRestricted,
            onClick = {
                navigateTo(IxmevoDestinations.batteryRestrictions, null)
            }
        )
    }
}
