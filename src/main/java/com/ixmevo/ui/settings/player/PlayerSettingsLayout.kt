/*
 * Shows the player settings screen: two nullable setting models are read from view model state
 * flows, put in a fixed order, and drawn as a scrollable list under a titled top bar. Each loaded
 * setting becomes a row with a label, an explanation and a switch. A switch change passes the
 * row's item and the new checked value up to the view model. The switch shows only the model's
 * isChecked, so its position changes when the flow emits a new model.
 */
package com.ixmevo.ui.settings.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.shared.theme.IxmevoTheme
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.grey_light
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoDestinationTopBar
import com.ixmevo.ui.common.IxmevoSwitch
import com.ixmevo.ui.settings.player.model.PlayerSettingsItem
import com.ixmevo.ui.settings.player.model.PlayerSettingsUIModel
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin unless one is passed in.
 */
@Composable
internal fun PlayerSettingsLayout(model: PlayerSettingsViewModel = koinViewModel()) {

    // Each value is read through lifecycle-aware collection, so a new emission from either flow
    // recomposes this screen.
    val autoClearUIModel = model.autoClearSetting.collectAsStateWithLifecycle().value
    val autoQueueUIModel = model.autoQueueSetting.collectAsStateWithLifecycle().value
    // The order of this list is the order on screen: auto clear comes first, then auto queue.
    val listItems = listOf(autoClearUIModel, autoQueueUIModel)

    IxmevoDestinationTopBar(
        title = stringResource(R.string.settings_player_settings),
    ) {
        // Rows report only the item and the requested value; the view model decides what happens
        // next.
        PlayerSettingsLayoutContent(listItems) { item, isChecked ->
            model.toggleSettingsItem(item, isChecked)
        }
    }
}

/**
 * Takes plain data and a callback, with no view model, so any list of models can be drawn with it.
 */
@Composable
internal fun PlayerSettingsLayoutContent(listItems: List<PlayerSettingsUIModel?>, toggleSetting: (PlayerSettingsItem, Boolean) -> Unit) {
    // Vertical scrolling keeps every row reachable when the list is taller than the screen.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        listItems.forEach { model ->
            // Settings that have not been loaded yet are skipped
            if (model != null) {
                // The closure captures model.item, so each row's callback only needs the new
                // boolean.
                PlayerSettingsListItem(model = model) { isChecked ->
                    toggleSetting(model.item, isChecked)
                }
                // A divider follows every loaded row, including the last one. Its 16dp start inset
                // lines up with the text padding.
                Divider(modifier = Modifier.padding(start = 16.dp))
            }
        }
    }
}

@Composable
private fun PlayerSettingsListItem(model: PlayerSettingsUIModel, toggleSetting: (Boolean) -> Unit) {
    // The 24dp spacers above and below each row add up to a 48dp gap between the rows of two
    // adjacent settings, plus the divider.
    Spacer(modifier = Modifier.height(24.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights 4 and 1 give the text column four fifths of the row width and the switch one
        // fifth.
        Column(
            modifier = Modifier
                .weight(4f)
        ) {
            Text(
                text = stringResource(model.item.labelResId),

                style = TextStyle(
                    color= ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(500),
                    lineHeight = 22.sp
                ),

                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 2.dp)
                    .accessibilityId(ContentDescription(accessibilityIdString = stringResource(model.item.labelResId)))
            )

            Spacer(modifier = Modifier.height(4.dp))
            // Its accessibility id adds " explanation text." to the label, so it differs from the
            // label's id.
            Text(
                text = stringResource(model.item.explanationResId),

                style = TextStyle(
                    color= grey_light,
                    fontSize = 11.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp
                ),

                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 2.dp)
                    .accessibilityId(ContentDescription(accessibilityIdString = "${stringResource(model.item.labelResId)} explanation text."))

            )
        }

        // The accessibility id includes the current state, for example "<label> switch
        // isChecked:true", so the id changes after each toggle.
        IxmevoSwitch(
            isChecked = model.isChecked,
            onCheckedChange = { isChecked -> toggleSetting(isChecked) },
            modifier = Modifier
                .weight(1f)
                .accessibilityId(ContentDescription(accessibilityIdString = "${stringResource(model.item.labelResId)} switch isChecked:${model.isChecked}"))
        )
    }
    Spacer(modifier = Modifier.height(24.dp))
}

@Preview
@Composable
private fun Preview() {
    // The layout is wrapped in the app theme so the preview uses the app's fonts and colours.
    IxmevoTheme {
        PlayerSettingsLayout()
    }
}
