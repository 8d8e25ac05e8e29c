/*
 * Provides small Compose building blocks in the app's look: a themed switch, fixed-size spacers, a
 * rounded button with a bold label, and a circular play icon with a preview. Each wraps a Material
 * or foundation composable and fixes its shape, colors and padding, so callers pass only values
 * and callbacks. Nothing here holds state; callers own the checked value and click handlers.
 */
package com.ixmevo.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R

@Composable
fun IxmevoSwitch(isChecked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The switch only displays isChecked and reports toggles, so the caller must feed the new
    // value back for it to move; when checked, thumb and track share one color.
    Switch(
        checked = isChecked,
        onCheckedChange = { onCheckedChange(it) },
        modifier = modifier,
        colors =  SwitchDefaults.colors(
            checkedThumbColor = ixmevo_cyan,
            checkedTrackColor = ixmevo_cyan,
            uncheckedThumbColor = ixmevo_soft_white,
            uncheckedTrackColor = ixmevo_gray_alpha_20
        )
    )
}

@Composable
fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))

@Composable
fun HorizontalSpacer(width: Dp) = Spacer(Modifier.width(width))

@Composable
fun IxmevoButton(onClick: () -> Unit,
                label: String,
                labelColor: Color,
                buttonColor: Color,
                modifier: Modifier = Modifier){
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor,
        ),
        contentPadding = PaddingValues(16.dp)
    ){
        // Weight 700 is bold, and the small negative letter spacing tightens the label.
        Text(text = label, style = TextStyle(
            color = labelColor,
            fontSize = 16.sp,
            fontWeight = FontWeight(700),
            letterSpacing = (-0.01).sp,
            lineHeight = 17.sp
        ))
    }

}

@Composable
fun IxmevoPlayIcon(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconTint: Color = ixmevo_soft_white,
    backgroundTint: Color = ixmevo_licorice
) {
    // The caller's modifier runs first, then clip, size and background, so the fill is drawn
    // inside the circle rather than as a square.
    Box(
        modifier = modifier.then(
            Modifier
                .clip(CircleShape)
                .size(size)
                .background(backgroundTint)
        )
    ) {
        // The icon gets the same size as the circle and is centered in it.
        IxmevoIcon(
            resource = R.drawable.ic_play,
            tint = iconTint,
            modifier = Modifier
                .size(size)
                .align(Alignment.Center),
            contentDescription = "Play icon"
        )
    }
}

/**
 * Renders the icon with its defaults, a 40dp circle.
 */
@Preview
@Composable
private fun IxmevoPlayIconPreview(){
    IxmevoPlayIcon()
}
