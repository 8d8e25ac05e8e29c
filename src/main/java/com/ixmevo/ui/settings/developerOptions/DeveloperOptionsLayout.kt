/*
 * Builds a Compose developer-options screen: a themed top bar whose back action pops the
 * navigation stack, over a scrolling column of debug controls. DeveloperOptionsLayout reads the
 * current values from the view model, wraps each view-model or navigation call in a lambda, and
 * hands them to DeveloperOptionsLayoutContent, which takes only plain values and callbacks. The
 * content stacks a switch row, several explained buttons, a second switch row and then a list of
 * analytics events with their key-value pairs. Each section ends with a divider and spacing, and
 * each switch keeps its own checked state, seeded from the value it was first given.
 */
package com.ixmevo.ui.settings.developerOptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixmevo.R
import com.ixmevo.shared.theme.IxmevoTheme
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoTopBar
import com.ixmevo.ui.common.IxmevoTopBarAction
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators

/**
 * The view-model getters (staging flag, analytics list, migration flag) are called while
 * composing, so they are read again on every recomposition of this function; the clear and
 * navigate actions run only when their button is clicked.
 */
@Composable
fun DeveloperOptionsLayout(viewModel: DeveloperOptionsViewModel, navController: NavController) {
    IxmevoTheme {
        IxmevoTopBar(
            title = "Developer Options",
            navigationIcon = {
                IxmevoTopBarAction(
                    R.drawable.ic_chevron_left,
                    { navController.popBackStack() },
                    ContentDescription(R.string.back, automationTestsLocator = Locators.chevronBackIcon),
                )
            },
        ) {
            // The purchase screen is reached by navigating the NavController to a destination id
            // directly, while What's New goes through the view model, so only the purchase path
            // depends on that id being in the current navigation graph.
            DeveloperOptionsLayoutContent(
                clearBatteryRestrictions = { viewModel.clearBatteryRestrictionsPreferences() },
                clearSettings = { viewModel.clearUserSettings() },
                clearAppVersion = { viewModel.clearAppVersion() },
                clearSourcePointCache = { viewModel.clearSourcePointData() },
                stagingApiOn = viewModel.isStagingApi(),
                toggleStagingApi = { viewModel.setStagingApi(it) },
                analyticsEventList = viewModel.getAnalyticsList(),
                navigateToPurchaseScreen = { navController.navigate(R.id.purchaseScreenFragment) },
                hardMigrationIsOn = viewModel.isMigrationHard(),
                toggleHardMigration = { viewModel.setMigrationIsHard(it) },
                navigateToWhatsNew = { viewModel.navigateToWhatsNew() },
            )
        }
    }
}

/**
 * The default empty iterator lets callers omit the analytics list, in which case nothing is drawn
 * after the migration toggle. The loop below advances the iterator to its end, so a given iterator
 * yields its events only once.
 */
@Composable
internal fun DeveloperOptionsLayoutContent(
    clearBatteryRestrictions: () -> Unit,
    clearSettings: () -> Unit,
    clearAppVersion: () -> Unit,
    clearSourcePointCache: () -> Unit,
    stagingApiOn: Boolean,
    toggleStagingApi: (Boolean) -> Unit,
    analyticsEventList: Iterator<Pair<String, Map<String, String>>> = emptyList<Pair<String, Map<String, String>>>().iterator(),
    navigateToPurchaseScreen: () -> Unit,
    hardMigrationIsOn: Boolean,
    toggleHardMigration: (Boolean) -> Unit,
    navigateToWhatsNew: () -> Unit,
) {
    // Padding comes after verticalScroll, so the 16dp inset belongs to the scrolled content and
    // moves with it rather than staying fixed at the viewport edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {

        ///////////////////////////////////////////////////////////////////////////
        // Staging API
        ///////////////////////////////////////////////////////////////////////////
        StagingApiToggle(stagingApiOn, toggleStagingApi)

        ///////////////////////////////////////////////////////////////////////////
        // CLEAR BATTERY RESTRICTION
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            clearBatteryRestrictions,
            "CLEAR BATTERY RESTRICTION PREFERENCES",
            "Clears all preferences set for Battery Restriction. " +
                "For example do not show again.\n" +
                "Will not set settings for app so you still have to set app settings manually to optimized."
        )

        ///////////////////////////////////////////////////////////////////////////
        // CLEAR SETTINGS
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            clearSettings,
            "CLEAR USER PREFERENCES",
            "Clears all settings set by user in app runtime, like playback speed, sort mode, auto-queue & auto-delete preferences.\n" +
                "This can be used to re-trigger any dialogs prompting users for their preferences."
        )

        ///////////////////////////////////////////////////////////////////////////
        // CLEAR APP VERSION
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            clearAppVersion,
            "CLEAR APP VERSION",
            "App version is stored on the device as a part of displaying \"What's New\" screen to user.\n" +
                "Clearing it will re-trigger \"What's New\" screen on the next launch, if there is data present for the current version."
        )

        ///////////////////////////////////////////////////////////////////////////
        // CLEAR SOURCEPOINT
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            clearSourcePointCache,
            "CLEAR SOURCEPOINT DATA",
            "Clears Sourcepoint CMP data."
        )

        ///////////////////////////////////////////////////////////////////////////
        // NAVIGATE TO PURCHASE SCREEN
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            navigateToPurchaseScreen,
            "NAVIGATE TO PURCHASE SCREEN",
            "You can navigate to purchase screen to easily make your account premium using test card."
        )

        ///////////////////////////////////////////////////////////////////////////
        // NAVIGATE TO WHAT'S NEW
        ///////////////////////////////////////////////////////////////////////////
        ButtonWithExplanation(
            navigateToWhatsNew,
            "NAVIGATE TO WHAT'S NEW",
            "You can navigate to the latest What's New overlay."
        )

        ///////////////////////////////////////////////////////////////////////////
        // MIGRATION IS HARD
        ///////////////////////////////////////////////////////////////////////////
        MigrationIsHardToggle(hardMigrationIsOn, toggleHardMigration)

        ///////////////////////////////////////////////////////////////////////////
        // ANALYTICS
        ///////////////////////////////////////////////////////////////////////////
        for (event in analyticsEventList) {
            // The pair's first value is shown as the event name and its second is a map of
            // parameters. An event with an empty map still gets its name line and a divider.
            event.second.let { map ->
                Text(
                    text = "Event: ${event.first}",
                    color = ixmevo_soft_white,
                    fontSize = 16.sp,
                    lineHeight = 18.sp,
                )
                // Each map entry is destructured into one "key: value" line, in the map's own
                // iteration order; for a map of two entries, two smaller lines appear under the
                // event name.
                map.forEach { (key, value) ->
                    Text(
                        text = "$key: $value",
                        color = ixmevo_soft_white,
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                    )
                }
                Divider(color = ixmevo_soft_white)
            }
        }
    }
}

/**
 * As a ColumnScope extension the row, description, spacers and divider are emitted straight into
 * the parent Column as siblings, not wrapped in a container of their own.
 */
@Composable
private fun ColumnScope.StagingApiToggle(
    stagingApiOn: Boolean,
    toggleStagingApi: (Boolean) -> Unit
) {
    // remember has no key, so isChecked takes stagingApiOn only on first composition. If the
    // screen opens with false and the user turns the switch on, isChecked becomes true; a later
    // stagingApiOn passed by the parent does not reset it while this stays composed.
    var isChecked by remember { mutableStateOf(stagingApiOn) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the label whatever width the switch leaves, which pushes the switch to
        // the end of the row.
        Text(
            text = "Staging API",
            modifier = Modifier.weight(1f),
            color = ixmevo_soft_white,
            fontSize = 16.sp
        )
        // Local state is updated before the callback, so the switch moves even if the callback
        // does nothing; the callback receives the new checked value.
        Switch(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                toggleStagingApi(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ixmevo_cyan,
                checkedTrackColor = ixmevo_soft_white
            )
        )
    }
    Text(
        text = "You can use this toggle to switch environments on Oblera login and Ixmevo API.",
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    )
    // The 8dp gap, divider and 16dp gap close the section. ButtonWithExplanation leaves out the
    // 8dp gap because DebugButton's bottom padding already provides it.
    VerticalSpacer(8.dp)
    Divider(color = ixmevo_soft_white)
    VerticalSpacer(16.dp)
}

@Composable
private fun ColumnScope.ButtonWithExplanation(
    onClick: () -> Unit,
    buttonLabel: String,
    explanation: String
) {
    // The explanation sits above its button, so each block reads description first, then action.
    Text(
        text = explanation,
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    )
    DebugButton(onClick, buttonLabel)
    Divider(color = ixmevo_soft_white)
    VerticalSpacer(16.dp)
}

/**
 * Not a ColumnScope extension, so it can be placed in any layout. The 16dp top padding separates
 * it from the explanation text and the 8dp bottom padding separates it from the following divider.
 */
@Composable
private fun DebugButton(onClick: () -> Unit, buttonLabel: String) {
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 8.dp)
    ) {
        Text(text = buttonLabel, color = ixmevo_black_pearl)
    }
}

@Composable
private fun ColumnScope.MigrationIsHardToggle(
    hardMigrationIsOn: Boolean,
    toggleHardMigration: (Boolean) -> Unit
) {
    // Seeded once, as in StagingApiToggle: later hardMigrationIsOn values are ignored while this
    // stays composed, and the switch shows only what the user last chose.
    var isChecked by remember { mutableStateOf(hardMigrationIsOn) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Set migration to hard",
            modifier = Modifier.weight(1f),
            color = ixmevo_soft_white,
            fontSize = 16.sp
        )
        // The switch updates its own state and then reports the new value through
        // toggleHardMigration, matching the staging toggle.
        Switch(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                toggleHardMigration(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ixmevo_cyan,
                checkedTrackColor = ixmevo_soft_white
            )

        )
    }
    Text(
        text = "You can use this to toggle if force migration is hard and should show the hard migration modal.",
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    )
    // Ends the migration section with the same 8dp gap, divider and 16dp gap as the staging
    // toggle, keeping it separate from the analytics list that follows.
    VerticalSpacer(8.dp)
    Divider(color = ixmevo_soft_white)
    VerticalSpacer(16.dp)
}

@Preview
@Composable
private fun Preview() {
    IxmevoTheme {

    }
}
