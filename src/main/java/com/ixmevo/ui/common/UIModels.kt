/*
 * Shared Compose building blocks that give switches, spacers, buttons and a play/pause badge a
 * fixed look from the app theme colors. Each button variant wraps a Material Button with a 16dp
 * rounded shape and a single background color. The variants differ only in how the label and an
 * optional icon sit inside it. Callers supply the click lambda and colors. Any caller modifier is
 * applied to the outer Button or Box, while inner sizing is fixed here. The previews at the end
 * render the play badge in both states and the right-icon button.
 */
package com.ixmevo.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_gray_alpha_20
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators

/**
 * Material Switch with theme colors: cyan for both thumb and track when checked, soft white thumb
 * on a translucent gray track when unchecked. The checked state is fully controlled by isChecked,
 * so the switch only moves once the caller updates that value from onCheckedChange.
 */
@Composable
fun IxmevoSwitch(isChecked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier){
    Switch(
        checked = isChecked,
        onCheckedChange = { onCheckedChange(it) },
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = ixmevo_cyan,
            checkedTrackColor = ixmevo_cyan,
            uncheckedThumbColor = ixmevo_soft_white,
            uncheckedTrackColor = ixmevo_gray_alpha_20,
        )
    )
}

@Composable
fun VerticalSpacer(height: Dp) { Spacer(Modifier.height(height)) }

@Composable
fun HorizontalSpacer(width: Dp) { Spacer(Modifier.width(width)) }

/**
 * Text-only button with 16dp padding on every side; the label is bold unless labelWeight overrides
 * it.
 */
@Composable
fun IxmevoButton(
    onClick: () -> Unit,
    label: String,
    labelColor: Color,
    buttonColor: Color,
    modifier: Modifier = Modifier,
    labelWeight: FontWeight = FontWeight.Bold
) {
    val buttonShape = RoundedCornerShape(16.dp)

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(buttonColor),
        contentPadding = PaddingValues(16.dp),
   ) {
        IxmevoText(
            text = label,
            fontWeight = labelWeight,
            fontSize = 16.sp,
            lineHeight = 20.8.sp,
            color = labelColor,
            letterSpacing = (-0.01).sp
        )
    }
}

/**
 * Button with a leading icon, a fixed 16dp gap and then the label at weight 500. The arrangement
 * decides where that group sits across the button width, centered by default.
 */
@Composable
fun IxmevoButtonWithIcon(
    onClick: () -> Unit,
    label: String,
    labelColor: Color,
    buttonColor: Color,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Horizontal = Arrangement.Center
) {
    val buttonShape = RoundedCornerShape(16.dp)
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(buttonColor),
        contentPadding = PaddingValues(16.dp)
    ) {
        // fillMaxWidth gives the Row the button's full inner width, so the arrangement has free
        // space to distribute. Without it the Row would wrap its children and any arrangement
        // would look the same.
        Row(horizontalArrangement = arrangement,
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically) {
            IxmevoIcon(resource = iconRes,
                tint = iconTint,
                modifier = Modifier.size(iconSize)
            )
            HorizontalSpacer(16.dp)
            IxmevoText(
                text = label,
                fontWeight = FontWeight(500),
                fontSize = 16.sp,
                lineHeight = 20.8.sp,
                color = labelColor,
            )
        }
    }
}

@Composable
fun IxmevoButtonWithRightIcon(
    onClick: () -> Unit,
    label: String,
    labelColor: Color,
    buttonColor: Color,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    val buttonShape = RoundedCornerShape(16.dp)
    // SpaceBetween pushes the label to the start and the icon to the end, however short the label
    // is.
    val colors = ButtonDefaults.buttonColors(buttonColor)
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = buttonShape,
        colors = colors,
        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IxmevoText(
                text = label,
                fontWeight = FontWeight(600),
                fontSize = 16.sp,
                lineHeight = 26.sp,
                color = labelColor,
                letterSpacing = (-0.01).sp
            )
            IxmevoIcon(
                resource = iconRes,
                tint = iconTint,
                modifier = Modifier.size(iconSize),
            )
        }
    }
}

/**
 * Circular badge whose icon swaps between pause while playing and play otherwise. The default is a
 * 40dp licorice circle with a soft white icon.
 */
@Composable
fun IxmevoPlayIcon(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconTint: Color = ixmevo_soft_white,
    backgroundTint: Color = ixmevo_licorice,
    isPlaying: Boolean = false
) {
    Box(
        modifier = modifier.then(Modifier.clip(CircleShape)
            .size(size)
            .background(backgroundTint)),
        contentAlignment = Alignment.TopStart
    ) {
        IxmevoIcon(
            resource = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play ,
            tint = iconTint,
            modifier = Modifier
                .size(size)
                .align(Alignment.Center),
            contentDescription = ContentDescription(automationTestsLocator = Locators.playIcon)
        )
    }

}


/**
 * Renders the badge in its idle state, which shows the play drawable.
 */
@Preview
@Composable
private fun IxmevoPlayIconPreview() {
    IxmevoPlayIcon()
}

/**
 * Same badge with isPlaying set, which shows the pause drawable.
 */
@Preview
@Composable
private fun IxmevoPauseIconPreview() {
    IxmevoPlayIcon(isPlaying = true)
}

/**
 * Sample of the right-icon button with dark label and icon on a light background.
 */
@Preview
@Composable
private fun IxmevoButtonWithRightIconPreview() {
    IxmevoButtonWithRightIcon(
        onClick = {},
        label = "Share gift",
        labelColor = ixmevo_black_pearl,
        buttonColor = ixmevo_soft_white,
        iconRes = R.drawable.ic_share,
        iconTint = ixmevo_black_pearl,
        iconSize = 24.dp,
    )
}
