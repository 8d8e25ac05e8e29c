/*
 * Renders the settings screen body as a blurred background image with a column of grouped sections
 * stacked over it. From top to bottom the sections are user info, subscription plan, a general
 * region group, support links, account, data policy with consent, a debug group shown only when
 * isDebug is true, and a logout row. Every action goes to a callback supplied by the caller. The
 * only state this code writes is the logout dialog flag, which the caller owns.
 */
package com.ixmevo.ui.settings

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.ui.settings.components.LogoutItem
import com.ixmevo.ui.settings.components.SettingsItemsContainer
import com.ixmevo.ui.settings.components.SettingsTitle
import com.ixmevo.ui.settings.components.SubscriptionPlan
import com.ixmevo.ui.settings.components.UserInfoItem

@Composable
internal fun NewSettingsLayoutContentItem(
    settingsData: SettingsData,
    navigateBack: () -> Unit,
    onManageSubscriptionClicked: () -> Unit,
    isDebug: Boolean,
    selectedRegion: Int,
    onRegionChanged: (String) -> Unit,
    isBatteryRestricted: Boolean,
    navigateTo: (destination: NavigationDestination, args: Bundle?) -> Unit,
    openFAQBrowser: () -> Unit,
    onContactSupportClicked: () -> Unit,
    openTacBrowser: () -> Unit,
    onPrivacyClicked: (isGdpr: Boolean) -> Unit,
    showConsentSettings: Boolean,
    onConsentClicked: () -> Unit,
    shouldShowLogoutDialog: MutableState<Boolean>,
) {
    // Box stacks its children in the order they are declared, so the image is drawn first and the
    // Column sits on top of it, both anchored at the top start.
    Box(contentAlignment = Alignment.TopStart) {
        // Unbounded edge treatment lets the 100 dp blur spread past the image bounds instead of
        // clipping at them, and on API 31 and above the result is drawn at 40 percent opacity.
        Image(
            painter = painterResource(R.drawable.settings_bg),
            contentDescription = "settingsBg",
            modifier =
                Modifier.fillMaxWidth()
                    .blur(
                        radius = 100.dp,
                        edgeTreatment = BlurredEdgeTreatment.Unbounded,
                    )
                    // Blur has no effect before API 31, so the background is hidden there.
                    .alpha(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 0.4f else 0f),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the user info header calls navigateBack.
            UserInfoItem(
                settingsData = settingsData,
                onClick = { navigateBack() },
            )
            SubscriptionPlan(
                settingsData = settingsData,
                onClick = { onManageSubscriptionClicked() },
            )
            SettingsTitle(
                title = stringResource(R.string.general),
            )
            SettingsItemsContainer {
                // RegionSettingsItems, like SupportSettingsItems and AccountSettingsItems below,
                // returns a function that the trailing () calls at once. That returned function
                // emits the rows inside the container.
                RegionSettingsItems(
                    selectedRegion = selectedRegion,
                    settingsData = settingsData,
                    onRegionChanged = onRegionChanged,
                    isBatteryRestricted = isBatteryRestricted,
                    navigateTo = navigateTo,
                )()
            }
            SettingsTitle(
                title = stringResource(R.string.fragment_settings_links_header),
            )
            SettingsItemsContainer {
                SupportSettingsItems(
                    openFAQBrowser = openFAQBrowser,
                    onContactSupportClicked = onContactSupportClicked,
                    openTacBrowser = openTacBrowser,
                )()
            }
            SettingsTitle(
                title = stringResource(R.string.fragment_settings_account_header),
            )
            SettingsItemsContainer {
                AccountSettingsItems(navigateTo = navigateTo)()
            }
            SettingsTitle(
                title = stringResource(R.string.data_policy_oblera),
            )
            SettingsItemsContainer {
                // The receiver is named explicitly with this@Column so PrivacyAndConsentItems runs
                // on the outer Column's scope. Unlike the groups above, it is called directly
                // rather than through a returned function.
                this@Column.PrivacyAndConsentItems(
                    onPrivacyClicked = onPrivacyClicked,
                    showConsentSettings = showConsentSettings,
                    onConsentClicked = onConsentClicked,
                )
            }
            // The debug header is a literal string rather than a resource, and the developer
            // options group exists only when isDebug is true.
            if (isDebug) {
                SettingsTitle(
                    title = "Debug",
                )
                SettingsItemsContainer {
                    DeveloperOptionsItem(navigateTo = navigateTo)
                }
            }
            // Logout only sets the shared flag to true and never resets it, so clearing it is up
            // to whoever holds the MutableState.
            LogoutItem(
                { shouldShowLogoutDialog.value = true },
            )
        }
    }
}
