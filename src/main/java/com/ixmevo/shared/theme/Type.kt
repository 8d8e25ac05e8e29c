package com.ixmevo.shared.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * This uses FontFamily.Default, not the Inter `fonts` family.
 */
private val style = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily.Default
)

/**
 * Only body1 is set here, and every other style keeps the Material default.
 */
val typography = Typography(
    body1 = style,

    )
