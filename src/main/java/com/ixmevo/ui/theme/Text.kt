/*
 * Text composables that give the app's headers and settings rows one shared look: each wraps a
 * material Text in a TextStyle using the theme's fonts family and a letter spacing of -0.01sp, and
 * they differ in size, weight, colour, alignment and line limits. Callers pass the string and an
 * optional modifier, which goes straight through to Text.
 */
package com.ixmevo.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stacks four of the styles top to bottom with 8dp gaps so they can be compared in the preview
 * pane; SettingsItemText is not included.
 */
@Preview(showBackground = true)
@Composable
fun TextPreview(){
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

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
 * Colour has no default, so each caller must choose it; text beyond one line is cut with an
 * ellipsis, and centring only shows when the modifier makes the Text wider than its content.
 */
@Composable
fun MainHeader(text: String, modifier: Modifier = Modifier, color: Color) {
    return Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * maxLines defaults to 2 and Compose rejects values below 1, so passing 0 fails at composition
 * time.
 */
@Composable
fun SubHeader(text: String, modifier: Modifier = Modifier, maxLines: Int = 2, color: Color = ixmevo_silver) {
    return Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = 12.sp,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

/**
 * No maxLines or overflow is set, so text wraps onto as many lines as it needs, with a 13sp line
 * height.
 */
@Composable
fun SubHeaderGrey(text: String, modifier: Modifier = Modifier) {
    return Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = ixmevo_silver,
            fontSize = 12.sp,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            lineHeight = 13.sp
        )
    )
}

/**
 * No maxLines is passed, so the ellipsis only appears when the modifier limits the height.
 */
@Composable
fun SettingsItemHeader(text: String, modifier: Modifier = Modifier) {
    return Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            textAlign = TextAlign.Start,
            lineHeight = 18.sp
        ),
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * At 11sp with an 18sp line height, each line gets 7sp of extra vertical space.
 */
@Composable
fun SettingsItemText(text: String, modifier: Modifier = Modifier) {
    return Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = ixmevo_silver,
            fontSize = 11.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            textAlign = TextAlign.Start,
            lineHeight = 18.sp
        ),
        overflow = TextOverflow.Ellipsis
    )
}
