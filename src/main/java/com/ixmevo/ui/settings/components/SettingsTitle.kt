/*
 * Draws a settings section header as one full-width row: the title in uppercase at the start and,
 * when an icon resource is given, a white icon pushed to the far end.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId

/**
 * The trailing comma after iconRes is allowed by Kotlin. Omitting iconRes gives a text-only
 * header.
 */
@Composable
fun SettingsTitle(title: String, iconRes: Int? = null,) {
    // The row's test id is the title plus " row", so it stays distinct from the Text's id, which
    // is the bare title.
    Row(
        modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = "$title row")).fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 32.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Uppercasing uses the device's current locale, so casing rules differ by language.
        Text(
            text = title.toUpperCase(Locale.current),
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                fontFamily = fonts,
                fontWeight = FontWeight(500),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.14.sp,
                color = ixmevo_soft_white
            ),
            modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = title))
        )
        // The weighted Spacer takes all leftover width, which places the icon at the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The icon has a null contentDescription, so accessibility services treat it as
        // decorative.
        iconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}
