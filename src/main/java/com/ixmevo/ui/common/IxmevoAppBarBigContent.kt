/*
 * Lays out a large app bar's action buttons on the right side and reports that section's layout
 * back through state holders shared with the caller. The row's start padding is read from
 * rightSectionPadding in pixels and converted to dp with the current density. The row's global
 * position goes to a width measurer built from the same state holders and density, so layout and
 * padding feed each other across passes.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun IxmevoAppBarBigContent(
    defLeftSectionWidth: Float,
    actions: @Composable RowScope.() -> Unit,
    rightSectionPadding: MutableState<Float>,
    rightSectionWidth: MutableState<Float>,
    leftSectionWidth: MutableState<Dp>,
) {
    // Read once here and used both to convert the pixel padding to dp and to build the measurer,
    // so both agree on pixel size.
    val density = LocalDensity.current
    val rightSectionModifier = Modifier
        .fillMaxHeight()
        .padding(
            start = with(density) { rightSectionPadding.value.toDp() },
            top = 16.dp,
            end = 8.dp,
            bottom = 16.dp,
        )

    // The measurer is keyed on defLeftSectionWidth and density only, so it is rebuilt when these
    // change; the state holders passed in are not keys.
    val widthMeasurer = rememberIxmevoAppBarBigWidthMeasurer(
        leftSectionWidth = leftSectionWidth,
        defLeftSectionWidth = defLeftSectionWidth,
        rightSectionWidth = rightSectionWidth,
        rightSectionPadding = rightSectionPadding,
        density = density,
    )

    // Chained after padding, the position callback receives coordinates of the padded inner area,
    // not including the padding itself.
    Row(
        modifier = rightSectionModifier.onGloballyPositioned(widthMeasurer),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Actions are packed against the end edge and centred vertically within the full height.
        actions()
    }
}
