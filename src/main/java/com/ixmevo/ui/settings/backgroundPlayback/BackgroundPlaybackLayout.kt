/*
 * Lays out the background-listening settings screen as a full-size dark column: a title, an
 * explanatory paragraph, then one grouped container with two tappable items and a divider between
 * them. The layout holds no state of its own. The caller supplies the battery-restriction flag and
 * both click callbacks, so what each tap does is decided outside this function.
 */
package com.ixmevo.ui.settings.backgroundPlayback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.settings.components.SettingsItem
import com.ixmevo.ui.settings.components.SettingsItemsContainer
import com.ixmevo.ui.settings.components.SettingsItemsDivider
import com.ixmevo.ui.settings.components.SettingsTitle

/**
 * Background listening screen: the battery restriction status (tapping it opens the app's system
 * settings) and a link to the FAQ.
 */
@Composable
fun BackgroundPlaybackLayout(
    isBatteryRestricted: Boolean,
    onBatteryRestrictionLinkClicked: () -> Unit,
    onOpenInAppBrowserClicked: () -> Unit,
) {
    // The padding comes after the background in the modifier chain, so the dark colour fills the
    // whole screen, padded strip included.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ixmevo_woodsmoke)
            .padding(vertical = 16.dp)
    ) {
        SettingsTitle(title = stringResource(R.string.background_listening))
        // The paragraph adds its own 24 dp horizontal inset because the column pads only
        // vertically.
        Text(
            text = stringResource(R.string.allow_background_listening),
            color = ixmevo_soft_white,
            fontFamily = fonts,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
        )
        SettingsItemsContainer {
            // Only this item receives the restriction flag; the FAQ item below gets an
            // external-link icon instead.
            SettingsItem(
                title = stringResource(R.string.enable_background_listening),
                batteryIsRestricted = isBatteryRestricted,
                onClick = onBatteryRestrictionLinkClicked
            )
            SettingsItemsDivider()
            SettingsItem(
                title = stringResource(R.string.fragment_settings_faq_title),
                iconRes = R.drawable.new_external_link,
                onClick = onOpenInAppBrowserClicked
            )
        }
    }
}
