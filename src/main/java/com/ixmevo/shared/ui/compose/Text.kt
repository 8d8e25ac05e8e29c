/*
 * Gives the app's text styles as composables that each wrap Material Text in a fixed TextStyle.
 * Every style uses the shared fonts family and a -0.01sp letter spacing, and they differ in size,
 * weight, colour, alignment and line limits. Callers pass the text and an optional modifier that
 * goes straight to Text, and some styles also expose colour, line count, decoration or weight. No
 * state is shared, and the preview stacks four of the styles with 8dp spacers between them.
 */
package com.ixmevo.shared.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white

@Preview
@Composable
fun TextPreview() {
     Column { 
        MainHeader("Hello World", color = ixmevo_soft_white)
        Spacer(modifier = Modifier.height(8.dp))
        SubHeader("Hello World")
        Spacer(modifier = Modifier.height(8.dp))
        SubHeaderGrey("Hello World")
        Spacer(modifier = Modifier.height(8.dp))
        SettingsItemHeader("Hello World")
    }
}

/**
 * Color has no default, so every caller must pass one. Output is a single centred line of 19sp
 * bold text on a 20sp line height, ending in an ellipsis when it is too long.
 */
@Composable
fun MainHeader(text: String, modifier: Modifier = Modifier, color: Color) {
    Text(text,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        )
}

/**
 * By default, text longer than two lines ends in an ellipsis, and the colour falls back to
 * ixmevo_silver.
 */
@Composable
fun SubHeader(text: String,  modifier: Modifier = Modifier, maxLines : Int= 2, color: Color = ixmevo_silver) {
    Text(text,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
        maxLines = maxLines,
        style = TextStyle(
            color = color,
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            fontSize = 12.sp
        )
    )
}
/**
 * No overflow, maxLines or alignment is set, so Text's defaults apply: lines wrap without a cap
 * and no ellipsis is added.
 */
@Composable
fun SubHeaderGrey(text: String, modifier: Modifier = Modifier) {
    Text(text,
        modifier = modifier,
        style = TextStyle(
            color = ixmevo_silver,
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            lineHeight = 13.sp,
            fontSize = 12.sp
        )
    )
}

/**
 * maxLines is left at its default, so the ellipsis only appears when the layout limits the height.
 */
@Composable
fun SettingsItemHeader(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            textAlign = TextAlign.Start,
            lineHeight = 18.sp
        )
    )
}

/**
 * The 11sp text keeps the same 18sp line height as SettingsItemHeader, which gives taller spacing
 * than its size alone would.
 */
@Composable
fun SettingsItemText(text: String, modifier: Modifier = Modifier, textDecoration : TextDecoration = TextDecoration.None, fontWeight : FontWeight = FontWeight.W400) {
    Text(text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            color = ixmevo_silver,
            fontSize = 11.sp,
            fontWeight = fontWeight,
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            textAlign = TextAlign.Start,
            lineHeight = 18.sp,
            textDecoration = textDecoration
        )
    )
}
