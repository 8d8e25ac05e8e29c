/*
 * Draws the body of a rounded dark dialog that asks the user to enable background listening, with
 * an optional "do not ask again" toggle and Deny and Allow text actions. The toggle's state lives
 * in one remembered value inside the composable, and both actions pass that value to the caller's
 * callback at tap time. The caller decides what each choice does.
 */
package com.ixmevo.ui.batteryRestrictionDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.grey_middle
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BatteryRestrictionLayout(showCheckBox: Boolean, deny: (Boolean) -> Unit, allow: (Boolean) -> Unit) {
    // The background comes before padding in the chain, so the 24dp inset sits inside the rounded
    // fill.
    Box(modifier = Modifier
        .background(ixmevo_licorice, RoundedCornerShape(24.dp))
        .padding(24.dp), contentAlignment = Alignment.TopStart) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.enable_background_listening),
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = fontsGarnett,
                    letterSpacing = 0.01.sp,
                    lineHeight = 34.sp,
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.allow_background_listening),
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = fonts,
                    lineHeight = 22.sp,
                ),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // This is declared outside the if, so the state exists even when the row is hidden. In
            // that case nothing can change it and the callbacks get false. If showCheckBox flips,
            // the value the user set is kept rather than reset.
            val checkedState = remember { mutableStateOf(false) }
            if (showCheckBox) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Turning off minimum touch-size enforcement stops the radio button from being
                    // padded out to the larger interactive size. This keeps it tight against its
                    // label in the row.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        // The radio button works as an on/off toggle. Each click inverts the
                        // value, so a second tap clears it, unlike a normal single-choice radio.
                        RadioButton(
                            modifier = Modifier.padding(end = 12.dp),
                            colors = RadioButtonDefaults.colors(
                                selectedColor = ixmevo_soft_white,
                                unselectedColor = grey_middle
                            ),
                            selected = checkedState.value,
                            onClick = {
                                checkedState.value = !checkedState.value
                            }
                        )
                    }
                    Text(
                        text = stringResource(R.string.do_not_ask_again),
                        style = TextStyle(
                            color = ixmevo_soft_white,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = fonts,
                            lineHeight = 22.sp,
                        ),
                    )
                }
            }
            Spacer(modifier = Modifier.height(40.dp))
            // The lambda captures the State object and reads .value only when invoked, so it needs
            // rebuilding only when deny changes. For example, tapping the toggle on and then
            // tapping Deny calls deny(true).
            val denyAction = remember(deny) { { deny(checkedState.value) } }
            val allowAction = remember(allow) { { allow(checkedState.value) } }
            // End arrangement pushes both actions to the right edge, with Deny first and Allow
            // last.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.clickable(onClick = denyAction),
                    text = stringResource(R.string.deny),
                    style = TextStyle(
                        color = ixmevo_soft_white,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = fonts,
                        lineHeight = 24.sp,
                    ),
                )
                Spacer(modifier = Modifier.width(32.dp))
                // The 8dp padding comes before clickable in the chain, so that margin lies outside
                // the tappable area.
                Text(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable(
                            onClick = allowAction
                        ),
                    text = stringResource(R.string.allow),
                    style = TextStyle(
                        color = ixmevo_soft_white,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = fonts,
                        lineHeight = 24.sp,
                    ),
                )
            }
        }
    }
}

@Preview
@Composable
private fun BatteryRestrictionLayoutPreview() {
    // Shows the variant with the toggle row visible, using no-op callbacks.
    BatteryRestrictionLayout(true, {}, {})
}
