/*
 * Draws a settings card that shows a plan heading, the current subscription name and a small
 * pill-shaped button that passes taps to the caller's onClick. The card's fill colour depends on
 * settingsData.hasPremiumAccess. Each text, and the button itself, gets an accessibility id made
 * from the same string it displays. The composable keeps no state of its own and redraws only from
 * the SettingsData and callback it is given.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_light_blue
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId

/**
 * Reads only hasPremiumAccess and subscriptionName from settingsData; onClick is handed straight
 * to the button and is never called anywhere else here.
 */
@Composable
fun SubscriptionPlan(settingsData: SettingsData, onClick: () -> Unit) {
    // This outer Row only adds space around the card: 16dp on each side, 32dp above and nothing
    // below, so the next item sits flush against it.
    Row(
        modifier =
            Modifier
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 0.dp,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The order of modifiers matters here. Background and border come before padding, so the
        // rounded fill and the 0.5dp white border span the full width, and the 12dp/16dp padding
        // then insets the content inside them. Putting padding first would shrink the painted
        // card. Premium access selects ixmevo_light_blue; otherwise the card is ixmevo_cyan.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = if (settingsData.hasPremiumAccess) ixmevo_light_blue else ixmevo_cyan,
                        RoundedCornerShape(16.dp),
                    )
                    .border(
                        width = 0.5.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(16.dp),
                    )
                    .padding(
                        start = 12.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The column takes only the width its two texts need, which leaves the rest of the row
            // for the weighted spacer.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.settings_plan),
                    modifier =
                        Modifier.accessibilityId(
                            ContentDescription(accessibilityIdString = stringResource(id = R.string.settings_plan)),
                        ),
                    overflow = TextOverflow.Ellipsis,
                    style =
                        TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = fonts,
                            lineHeight = 22.sp,
                        ),
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The subscription name is drawn in black at 60% alpha and a lighter weight, so it
                // reads as secondary to the bold heading above it.
                Text(
                    text = settingsData.subscriptionName,
                    modifier =
                        Modifier
                            .accessibilityId(
                                ContentDescription(accessibilityIdString = settingsData.subscriptionName),
                            ),
                    overflow = TextOverflow.Ellipsis,
                    style =
                        TextStyle(
                            color = Color.Black.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = fonts,
                            lineHeight = 22.sp,
                        ),
                )
            }
            // The weighted spacer takes all the width left in the row and pushes the button to the
            // far end. Because nothing is left over, the row's Arrangement.Center has no visible
            // effect while this weight is present.
            Spacer(modifier = Modifier.weight(1F))

            // The button has a fixed height of 28dp, and 4dp of vertical content padding leaves
            // 20dp for the label. A 100dp corner radius is larger than half of 28dp, so the
            // corners clamp into a full pill shape.
            Button(
                onClick = onClick,
                modifier =
                    Modifier
                        .accessibilityId(
                            ContentDescription(accessibilityIdString = stringResource(id = R.string.settings_manage)),
                        )
                        .height(28.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            ) {
                // The label uses a 14sp line height, tighter than the 22sp used by the card texts,
                // so it stays within the button's 20dp content area.
                Text(
                    text = stringResource(id = R.string.settings_manage),
                    modifier =
                        Modifier.accessibilityId(
                            ContentDescription(accessibilityIdString = stringResource(id = R.string.settings_manage)),
                        ),
                    style =
                        TextStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = fonts,
                            lineHeight = 14.sp,
                        ),
                )
            }
        }
    }
}
