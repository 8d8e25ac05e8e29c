/*
 * Renders the empty-state screens of the library tabs. Five public composables each pass a fixed
 * title, header and description string resources and an icon to one private layout, and they
 * forward the migration config, loading flag and banner callback unchanged. That layout stacks an
 * optional account-migration banner above a centered block of icon, header, description and,
 * unless switched off, a button that navigates to categories. The title string is never shown on
 * screen; it only feeds the automation locators of the icon, header and description.
 */
package com.ixmevo.ui.library.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoButton
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

import org.koin.androidx.compose.get

@Composable
fun DownloadedEpisodesEmptyLayout(
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
) {
    // The screenTitle "Downloaded" only keys the test locators, so changing it changes the locator
    // values that automation tests look up.
    NoContentFollowedLayout(
        screenTitle = "Downloaded",
        headerResId = R.string.no_episodes_downloaded_message,
        descriptionResId = R.string.search_or_browse_prompt,
        iconResId = R.drawable.ic_download_40,
        accountMigrationConfig = accountMigrationConfig,
        onMigrateBannerClick = onMigrateBannerClick,
        isMigrationLoading = isMigrationLoading,
    )
}

@Composable
fun MyEpisodesEmptyLayout(
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
) {
    // This screen shares the no_podcasts_followed_message header with My Podcasts, so only the
    // icon and locator title tell the two apart.
    NoContentFollowedLayout(
        screenTitle = "My Episodes",
        headerResId = R.string.no_podcasts_followed_message,
        descriptionResId = R.string.search_or_browse_prompt,
        iconResId = R.drawable.ic_episodes_20,
        accountMigrationConfig = accountMigrationConfig,
        onMigrateBannerClick = onMigrateBannerClick,
        isMigrationLoading = isMigrationLoading,
    )
}

@Composable
fun SavedEpisodesEmptyLayout(
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
) {
    NoContentFollowedLayout(
        screenTitle = "Saved",
        headerResId = R.string.no_episodes_saved_message,
        descriptionResId = R.string.search_or_browse_prompt,
        iconResId = R.drawable.ic_save_20,
        accountMigrationConfig = accountMigrationConfig,
        onMigrateBannerClick = onMigrateBannerClick,
        isMigrationLoading = isMigrationLoading,
    )
}

@Composable
fun MyPodcastsEmptyLayout(
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
) {
    // Every caller except the filter state uses the same search_or_browse_prompt description and
    // keeps the default categories button.
    NoContentFollowedLayout(
        screenTitle = "My Podcasts",
        headerResId = R.string.no_podcasts_followed_message,
        descriptionResId = R.string.search_or_browse_prompt,
        iconResId = R.drawable.ic_mypodcasts_20,
        accountMigrationConfig = accountMigrationConfig,
        onMigrateBannerClick = onMigrateBannerClick,
        isMigrationLoading = isMigrationLoading,
    )
}

@Composable
fun NoEpisodesMatchingCurrentFilters(
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
) {
    // This is the only caller that sets shouldDisplayCategoriesButton to false, which drops both
    // the button and its trailing 20dp spacer.
    NoContentFollowedLayout(
        screenTitle = "Library Filter Empty State",
        headerResId = R.string.library_tab_filter_empty_state_title,
        descriptionResId = R.string.library_tab_filter_empty_state_desc,
        iconResId = R.drawable.ic_alert_info,
        accountMigrationConfig = accountMigrationConfig,
        onMigrateBannerClick = onMigrateBannerClick,
        isMigrationLoading = isMigrationLoading,
        shouldDisplayCategoriesButton = false,
    )
}

/**
 * The navigator defaults to a Koin get() lookup at composition time, and no caller here passes
 * one. It is used only inside the button's click lambda, so it is resolved even when the button is
 * hidden.
 */
@Composable
private fun NoContentFollowedLayout(
    screenTitle: String,
    @StringRes headerResId: Int,
    @StringRes descriptionResId: Int,
    @DrawableRes iconResId: Int,
    accountMigrationConfig: AccountMigrationConfig?,
    onMigrateBannerClick: () -> Unit,
    isMigrationLoading: Boolean,
    shouldDisplayCategoriesButton: Boolean = true,
    navigator: Navigator = get()
) {
    // Without a visible banner the outer column has one child, and Arrangement.Bottom pins it to
    // the bottom of the full-size area. With a banner there are two children, and SpaceBetween
    // puts the banner at the top and the content block at the bottom. A null config and showBanner
    // false both take the Bottom branch.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = if (
            accountMigrationConfig == null || !accountMigrationConfig.showBanner
        ) Arrangement.Bottom else Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This test is the exact negation of the arrangement test above. If the two drift apart,
        // SpaceBetween could be applied to a lone child, or a banner could be bottom-stacked with
        // the content.
        if (accountMigrationConfig != null && accountMigrationConfig.showBanner) {
            AccountMigrationBanner(
                accountMigrationConfig = accountMigrationConfig,
                onClick = onMigrateBannerClick,
                isLoading = isMigrationLoading,
            )
        }
        // The inner column has no size modifier, so it wraps its content, and only the outer
        // arrangement decides where it sits vertically.
        Column(
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is tinted the same soft white as the header and has no readable label, only
            // a locator such as emptyLibraryStateIcon("Saved").
            IxmevoIcon(
                resource = iconResId,
                tint = ixmevo_soft_white,
                modifier = Modifier.size(40.dp),
                contentDescription = ContentDescription(
                    automationTestsLocator = Locators.emptyLibraryStateIcon(screenTitle),
                ),
            )
            VerticalSpacer(height = 32.dp)
            // The accessibility id reuses headerResId, so the spoken id and the visible text
            // always come from the same resource.
            IxmevoText(
                text = stringResource(headerResId),
                fontWeight = FontWeight.W700,
                fontSize = 20.sp,
                lineHeight = 26.sp,
                color = ixmevo_soft_white,
                textAlign = TextAlign.Center,
                modifier = Modifier.accessibilityId(
                    ContentDescription(
                        accessibilityIdRes = headerResId,
                        automationTestsLocator = Locators.emptyLibraryStateTitle(screenTitle),
                    )
                )
            )
            VerticalSpacer(height = 8.dp)
            // The description is set in silver at W500 and 16sp, under the white W700 20sp header,
            // with the same 26sp line height for both.
            IxmevoText(
                text = stringResource(descriptionResId),
                fontWeight = FontWeight.W500,
                fontSize = 16.sp,
                lineHeight = 26.sp,
                color = ixmevo_silver,
                textAlign = TextAlign.Center,
                modifier = Modifier.accessibilityId(
                    ContentDescription(
                        accessibilityIdRes = descriptionResId,
                        automationTestsLocator = Locators.emptyLibraryStateMessage(screenTitle),
                    )
                )
            )
            // This 32dp gap ends the content on every screen. For the filter state it is the last
            // child, because the button block below is skipped.
            VerticalSpacer(height = 32.dp)
            if (shouldDisplayCategoriesButton) {
                // Tapping the button is this file's only navigation. It goes to
                // IxmevoDestinations.categories with the ADD_IF_NOT_CURRENT backstack behaviour
                // and does not use the migration state.
                IxmevoButton(
                    onClick = {
                        navigator.navigateTo(
                            destination = IxmevoDestinations.categories,
                            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
                        )
                    },
                    label = stringResource(R.string.show_categories),
                    buttonColor = ixmevo_black_pearl,
                    labelColor = ixmevo_soft_white,
                    modifier = Modifier
                        .fillMaxWidth()
                        .accessibilityId(
                            ContentDescription(
                                accessibilityIdRes = R.string.show_categories,
                                automationTestsLocator = Locators.showCategoriesButton,
                            )
                        ),
                )
                // This spacer sits inside the condition, so the bottom margin under the button
                // appears only when the button is shown.
                VerticalSpacer(height = 20.dp)
            }
        }
    }
}
