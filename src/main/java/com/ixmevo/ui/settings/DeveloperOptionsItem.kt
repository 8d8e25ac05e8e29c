/*
 * Renders one settings row titled Developer Options whose click calls the supplied navigateTo with
 * the developer options destination and a null Bundle, so the caller performs the navigation.
 */
package com.ixmevo.ui.settings

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.ui.settings.components.SettingsItem

@Composable
fun DeveloperOptionsItem(
    navigateTo: (NavigationDestination, Bundle?) -> Unit
) {
    SettingsItem(
        title = "Developer Options",
        onClick = {
            navigateTo(IxmevoDestinations.developerOptions, null)
        }
    )
}
