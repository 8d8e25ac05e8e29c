/*
 * Shows the settings screen for the state that SettingsViewModel emits. An error state shows a
 * retry link, a loading state shows a spinner, and a success state shows the full settings list.
 * NewSettingsLayout collects that state, asks the view model for data, and turns the injected
 * services into plain callbacks. NewSettingsLayoutContent holds the logout-confirmation flag and
 * passes the data and every callback into one lazy-list item. Logout runs only after the dialog
 * confirms it, and changing the region stores the new region before the cache is cleared.
 */
package com.ixmevo.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.models.LoginType
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.feature.common.SupportDeviceUserInfoProvider
import com.ixmevo.shared.feature.consent.ConsentViewModel
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.navigation.NavigationDestination
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.common.IxmevoCircularProgressIndicator
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.settings.components.LogoutAlertDialog
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * Links the screen's state to platform actions such as email, the browser, navigation, logout and
 * region storage. The content composable below only receives data and lambdas, so it can run in a
 * preview without these services. The navigator defaults to the instance Koin resolves.
 */
@Composable
fun NewSettingsLayout(
    applicationFields: ApplicationFields,
    activity: Activity,
    appRegion: AppRegionConfig,
    cacheManager: CacheManager,
    supportDeviceUserInfoProvider: SupportDeviceUserInfoProvider,
    subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade,
    settingsViewModel: SettingsViewModel,
    navigator: Navigator = get(),
    consentViewModel: ConsentViewModel,
    featureFlags: FeatureFlags,
    analytics: Analytics,
    userAuthSession: UserAuthSession,
    logout: LogOutMobile,
    batteryRestrictions: BatteryRestrictions
) {
    // This scope is tied to the composition, so the logout coroutine launched below is cancelled
    // if this composable leaves the screen.
    val scope = rememberCoroutineScope()
    // Delegating to collectAsState recomposes the screen whenever the view model emits a new
    // state.
    val viewState by settingsViewModel.viewStates.collectAsState()

    // Asks the view model for settings data through the shared OnScreenAppear helper; the retry
    // link below calls the same method.
    OnScreenAppear { settingsViewModel.getSettingsData() }

    // Any view state other than Error, Loading or Success falls to the else branch and renders
    // nothing.
    when (viewState) {
        is SettingsViewModel.ViewState.Error -> {
            // Centers the error title and retry link both ways and keeps a 16dp margin.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.error_title),
                    color = ixmevo_soft_white,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonts,
                    letterSpacing = (-0.4).sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpacer(18.dp)
                // Tapping this text repeats the same getSettingsData request. The state then moves
                // on to whatever the view model emits next.
                Text(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier.clickable { settingsViewModel.getSettingsData() },
                    color = ixmevo_cyan,
                    fontSize = 12.6.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = fonts,
                    letterSpacing = (-0.15).sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        is SettingsViewModel.ViewState.Loading -> IxmevoCircularProgressIndicator()
        is SettingsViewModel.ViewState.Success -> {
            // The explicit cast is needed because viewState is a delegated property, and Kotlin
            // cannot smart-cast it inside the when branch.
            NewSettingsLayoutContent(
                isDebug = applicationFields.isDebugBuild,
                selectedRegion = appRegion.selectedRegionResId,
                data = (viewState as SettingsViewModel.ViewState.Success).data,
                isBatteryRestricted = batteryRestrictions.status != BatteryRestrictions.Status.Unrestricted,
                navigateBack = { navigator.navigateBack() },
                onContactSupportClicked = {
                    val sendIntent = Intent().apply {
                        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that
                        // handle mailto links.
                        action = Intent.ACTION_SENDTO
                        data = Uri.parse("mailto:")
                        // Prefills the message body with the text from
                        // supportDeviceUserInfoProvider.
                        putExtra(android.content.Intent.EXTRA_TEXT, supportDeviceUserInfoProvider.get())
                        // EXTRA_EMAIL must be an array of addresses; here it holds the single
                        // support address from resources.
                        putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email)))
                    }

                    activity.startActivity(
                        Intent.createChooser(
                            sendIntent,
                            activity.getString(R.string.fragment_settings_contact_support_title)
                        )
                    )
                },
                onManageSubscriptionClicked = {
                    subscriptionAnalyticsLoggerFacade.eventManageSubscriptionClick()
                    settingsViewModel.goToManageSubscription()
                },
                onPrivacyClicked = { privacySettingsLinkClicked ->
                    if (privacySettingsLinkClicked) {
                        // Reads the current value of obleraPrivacy at tap time, with the region
                        // chosen by locale. A true argument opens privacySettingsUrl and a false
                        // argument opens privacyPolicyUrl.
                        activity.openUrl(settingsViewModel.obleraPrivacy.value.getPrivacyUrls(appRegion.getSelectedRegionByLocale()).privacySettingsUrl
                        )
                    } else {
                        activity.openUrl(settingsViewModel.obleraPrivacy.value.getPrivacyUrls(appRegion.getSelectedRegionByLocale()).privacyPolicyUrl
                        )
                    }
                },
                showConsentSettings = consentViewModel.shouldShowConsentSettings(),
                onConsentClicked = { consentViewModel.loadPrivacyManager() },
                openFAQBrowser = { activity.openUrl(appRegion.getFAQLink(activity.getString(R.string.faq_url))) },
                openTacBrowser = {
                    activity.openUrl(appRegion.getTacLink(
                            activity.getString(
                                R.string.terms_and_condition_url
                            )
                        )
                    )
                },
                navigateTo = { destination, bundle ->
                    navigator.navigateTo(destination, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT, bundle)
                },
                onLogoutClicked = {
                    analytics.logoutClicked(userAuthSession.loginFlowVersion)
                    scope.launch {
                        // The logout call runs in the composition's scope, after
                        // analytics.logoutClicked has already recorded the login flow version.
                        logout.execute()
                    }
                },
                onRegionChanged = {
                    appRegion.updateRegion(it)
                    cacheManager.clear()
                }
            )
        }
        else -> Unit
    }
}

/**
 * Stateless apart from the logout dialog flag, so every action goes through the callbacks it
 * receives. showConsentSettings defaults to true when a caller omits it.
 */
@Composable
internal fun NewSettingsLayoutContent(
    isDebug: Boolean,
    selectedRegion: Int,
    data: SettingsData,
    isBatteryRestricted: Boolean,
    navigateBack: () -> Unit,
    onContactSupportClicked: () -> Unit,
    onManageSubscriptionClicked: () -> Unit,
    onPrivacyClicked: (Boolean) -> Unit,
    showConsentSettings: Boolean = true,
    onConsentClicked: () -> Unit,
    openFAQBrowser: () -> Unit,
    openTacBrowser: () -> Unit,
    navigateTo: (NavigationDestination, Bundle?) -> Unit,
    onLogoutClicked: () -> Unit,
    onRegionChanged: (String) -> Unit
) {
    // remember keeps the flag across recompositions only, so the dialog closes again after a
    // configuration change.
    val shouldShowLogoutDialog = remember { mutableStateOf(false) }

    // The dialog is placed before the list, and both are shown while the flag is true.
    if (shouldShowLogoutDialog.value) {
        // Both buttons clear the flag. Confirm then calls onLogoutClicked, so the logout action
        // runs only from this path.
        LogoutAlertDialog(
            dismissClicked = {
                shouldShowLogoutDialog.value = false
            },
            confirmClicked = {
                shouldShowLogoutDialog.value = false
                onLogoutClicked()
            }
        )
    }

    // Scrolling comes from this lazy column, and its dark background covers only the list's own
    // bounds because no size modifier is set.
    LazyColumn(
        modifier = Modifier
            .background(ixmevo_woodsmoke)
    ) {
        // The list holds exactly one item that draws every settings row. The MutableState is
        // passed itself, not its value, so the item can set the flag to true and open the dialog
        // here.
        item {
            NewSettingsLayoutContentItem(
                settingsData = data,
                navigateBack = navigateBack,
                onManageSubscriptionClicked = onManageSubscriptionClicked,
                isDebug = isDebug,
                selectedRegion = selectedRegion,
                onRegionChanged = onRegionChanged,
                isBatteryRestricted = isBatteryRestricted,
                navigateTo = navigateTo,
                openFAQBrowser = openFAQBrowser,
                onContactSupportClicked = onContactSupportClicked,
                openTacBrowser = openTacBrowser,
                onPrivacyClicked = onPrivacyClicked,
                showConsentSettings = showConsentSettings,
                onConsentClicked = onConsentClicked,
                shouldShowLogoutDialog = shouldShowLogoutDialog
            )
        }

    }
}

/**
 * Fills the first eight parameters by position: debug mode on, Sweden as the region, sample data
 * and no battery restriction. showConsentSettings is left at its default of true.
 */
@Composable
@Preview
private fun Preview() {
    NewSettingsLayoutContent(
        true,
        R.string.sweden,
        SettingsData(LoginType.ObleraNO, "preview.user@mail.example", "Podcasts", true),

        false,
        {},
        {},
        {},
        {},
        onConsentClicked = {},
        openFAQBrowser = {},
        openTacBrowser = {},
        navigateTo = { _, _ -> },
        onLogoutClicked = {},
        onRegionChanged = {}
    )
}
