/*
 * Draws a section header as a single, full-width, start-aligned label in the soft white theme
 * color, uppercased and at medium weight.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoText

@Composable
fun ExploreHeaderText(header: String, modifier: Modifier = Modifier) {
    IxmevoText(
        text = header.uppercase(),
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.14.sp,
        fontWeight = FontWeight.W500,
        maxLines = 1,
        textAlign = TextAlign.Start,
        modifier = modifier.fillMaxWidth(),
    )
}
