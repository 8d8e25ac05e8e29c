/*
 * Draws a large app bar title in the Garnett font at weight 500, 28sp on a 38sp line height, soft
 * white, padded 16dp at start, top and bottom but not at the end.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_soft_white

@Composable
internal fun IxmevoAppBarBigProvidedContent(title: String?,) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        // A null title is passed on as an empty string, so the text and its padding are still
        // composed.
        IxmevoText(
            text = title ?: "",
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
            style = TextStyle(
                fontFamily = fontsGarnett,
                fontWeight = FontWeight(500),
                color = ixmevo_soft_white,
                fontSize = 28.sp,
                lineHeight = 38.sp,
                letterSpacing = 0.28.sp,

            ),
        )
    }
}
