/*
 * Renders one settings row: a title on the left and, on the right, at most one trailing element
 * picked from whichever optional parameters the caller sets. SettingsItem builds the row and hands
 * taps on it to onClick. When a region string resource is passed, it delegates to the private
 * RegionDropDown, which keeps its own menu-open flag and shown region in remembered state and
 * reports a chosen two-letter country code back up through appRegionUpdated. The battery variant
 * draws a restricted or optimised pill with a matching label, then a chevron, and a preview
 * composes the region variant.
 */
package com.ixmevo.ui.settings.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId

/**
 * The title is used three ways: as the visible text, as the text's accessibility id, and, with "
 * row" appended, as the row's id. For example, "Playback" gives "Playback row". If the caller sets
 * none of chevron, batteryIsRestricted, iconRes or selectedRegion, the row shows only the title
 * between its two 16dp spacers.
 */
@Composable
fun SettingsItem(
    title: String,
    chevron: Boolean = false,
    batteryIsRestricted: Boolean? = null,
    @DrawableRes iconRes: Int? = null,
    selectedRegion: Int? = null,
    isObleraUser: Boolean? = null,
    appRegionUpdated: (String) -> Unit = {},
    onClick: () -> Unit = {},
) {
    Column(
        modifier =
        Modifier.fillMaxWidth()
            .padding(
                start = 8.dp,
                end = 8.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here. The clip comes before the click handler so the tappable
        // shape has 16dp rounded corners. The vertical padding comes after it, so the 8dp above
        // and below the content still lie inside the tappable area.
        Row(
            modifier =
            Modifier.accessibilityId(ContentDescription(accessibilityIdString = title.plus(" row")))
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    onClick.invoke()
                }
                .padding(
                    vertical = 8.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This leading 16dp spacer pairs with the trailing one at the end of the row, so the
            // title and the trailing element get the same inset from the rounded edges.
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = title,
                modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = title)),
                style =
                    TextStyle(
                        fontSize = 14.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight(500),
                        color = ixmevo_soft_white,
                        lineHeight = 22.sp,
                    ),
                overflow = TextOverflow.Ellipsis,
            )
            // The weighted spacer takes all the width that is left. That pushes the trailing
            // element to the right edge, so the row's Center arrangement has no free space left to
            // centre.
            Spacer(modifier = Modifier.weight(1f))

            // Only one trailing element is shown, checked in this order: iconRes, then
            // selectedRegion, then batteryIsRestricted, then chevron. isObleraUser alone adds
            // nothing, because it only matters inside the region dropdown.
            if (chevron || batteryIsRestricted != null || iconRes != null || selectedRegion != null) {
                // A caller-supplied drawable wins over every other trailing option. It is drawn at
                // 16dp and tinted white, so any colour in the drawable itself is replaced.
                if (iconRes != null) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(iconRes),
                        contentDescription = "Settings Icon",
                        tint = Color.White,
                    )
                } else if (selectedRegion != null) {
                    // A null isObleraUser counts as false, so the dropdown can be opened.
                    RegionDropDown(
                        selectedRegion,
                        isObleraUser ?: false,
                        { code -> appRegionUpdated.invoke(code) },
                    )
                } else if (batteryIsRestricted != null) {
                    // The padding is applied before the paint modifier, so the pill image fills
                    // only the inner area. The 16dp end gap stays clear between the pill and the
                    // chevron that follows. FillBounds stretches the drawable to whatever size the
                    // label text plus its own padding measures.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier =
                            Modifier
                                .accessibilityId(
                                    ContentDescription(accessibilityIdString = "Battery restriction"),
                                )
                                .padding(
                                    end = 16.dp,
                                )
                                .paint(
                                    painterResource(
                                        id =
                                            if (batteryIsRestricted) {
                                                // The same boolean picks both the background here
                                                // and the label below. True gives restricted_button
                                                // with the restricted string, and false gives
                                                // optimised_button with the unrestricted string.
                                                R.drawable.restricted_button
                                            } else {
                                                R.drawable.optimised_button
                                            },
                                    ),
                                    contentScale = ContentScale.FillBounds,
                                ),
                    ) {
                        Text(
                            text =
                                stringResource(
                                    id =
                                        if (batteryIsRestricted) {
                                            R.string.restricted
                                        } else {
                                            R.string.unrestricted
                                        },
                                ),
                            style =
                                TextStyle(
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = fonts,
                                    color = ixmevo_soft_white.copy(alpha = 0.6f),
                                    lineHeight = 22.sp,
                                ),
                            modifier =
                                Modifier
                                    .padding(
                                        vertical = 4.dp,
                                        horizontal = 10.dp,
                                    ),
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // This chevron has no size modifier, unlike the plain chevron case below. It
                    // therefore takes Icon's default size rather than 16dp.
                    Icon(
                        painter = painterResource(R.drawable.new_chevron_right),
                        contentDescription = "Chevron",
                        tint = Color.White,
                    )
                } else {
                    // This branch is reached only when chevron is true and iconRes, selectedRegion
                    // and batteryIsRestricted are all null.
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.new_chevron_right),
                        contentDescription = "Chevron",
                        tint = Color.White,
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * selectedRegionResId is a string resource id, shown through stringResource, not a region code.
 * Both state values are remembered without a key. The starting region is therefore read only on
 * first composition, and a different id passed in later by the caller does not change the label
 * while this composable stays in composition.
 */
@Composable
private fun RegionDropDown(
    selectedRegionResId: Int,
    obleraUser: Boolean,
    onRegionChanged: (region: String) -> Unit,
) {
    // Tapping the label sets this to true. The menu's dismiss request or picking an item sets it
    // back to false.
    var expanded by remember { mutableStateOf(false) }
    // This holds a resource id, not a code. Picking an item replaces it with that country's string
    // id, so the label updates locally without waiting for the caller.
    var selectedRegion by remember { mutableStateOf(selectedRegionResId) }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label itself is the only tap target that opens the menu. The arrow icon next to
            // it carries no click handler.
            Text(
                text = stringResource(id = selectedRegion),
                modifier =
                Modifier
                    .accessibilityId(ContentDescription(accessibilityIdString = "Region Selector"))
                    .clickable { expanded = true }
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp,
                    ),
                style =
                TextStyle(
                    color = ixmevo_soft_white.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                    fontFamily = fonts,
                    lineHeight = 22.sp,
                ),
                overflow = TextOverflow.Ellipsis,
            )
            // The down arrow appears only for non-Oblera users, matching whether the menu below is
            // composed.
            if (!obleraUser) {
                Icon(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_down_black_24dp),
                    contentDescription = "Region arrow",
                    modifier = Modifier.size(16.dp),
                    tint = ixmevo_soft_white,
                )
            }
        }
        // Oblera users get neither the arrow nor the menu, so their region is fixed. Tapping
        // the label still sets expanded to true, but no menu is composed to show it.
        if (!obleraUser) {
            // The menu is anchored to the enclosing TopStart Box, so it opens from the label's
            // top-left corner. It is drawn on the licorice background colour.
            DropdownMenu(
                expanded = expanded,
                modifier = Modifier.background(ixmevo_licorice),
                onDismissRequest = { expanded = false },
            ) {
                // Every item follows the same order: close the menu, update the shown label, then
                // send the code. Sweden sends "SE", Norway "NO" and Finland "FI". The localized
                // country name also serves as each item's accessibility id.
                DropdownMenuItem(
                    onClick = {
                        expanded = false
                        selectedRegion = R.string.sweden
                        onRegionChanged.invoke("SE")
                    },
                    modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = stringResource(R.string.sweden))),
                ) {
                    // Item text uses the same 60% white and 14sp as the collapsed label, so a
                    // chosen entry looks the same before and after selection.
                    Text(
                        stringResource(R.string.sweden),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
                DropdownMenuItem(
                    onClick = {
                        expanded = false
                        selectedRegion = R.string.norway
                        onRegionChanged.invoke("NO")
                    },
                    modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = stringResource(R.string.norway))),
                ) {
                    Text(
                        stringResource(R.string.norway),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
                DropdownMenuItem(
                    onClick = {
                        expanded = false
                        selectedRegion = R.string.finland
                        onRegionChanged.invoke("FI")
                    },
                    modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = stringResource(R.string.finland))),
                ) {
                    Text(
                        stringResource(R.string.finland),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
        }
    }
}

/**
 * No onClick or appRegionUpdated is passed, so the defaults apply and taps in the preview do
 * nothing.
 */
@Composable
@Preview
private fun Preview() {
    // With isObleraUser true, the preview shows the Sweden label with no arrow and no menu.
    SettingsItem(
        title = "Playback",
        selectedRegion = R.string.sweden,
        isObleraUser = true,
    )
}
