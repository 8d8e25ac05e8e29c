/*
 * Sets the Material typography and named text styles.
 */
package com.ixmevo.shared.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private val style = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily.Default
)

/**
 * Only body1 is set, so every other Typography slot keeps the Material default.
 */
val typography = Typography(
    body1 = style,

    )

/**
 * The app's Inter text styles: large titles, medium labels and regular body text.
 */
val ixmeVoLarge3 = TextStyle(fontFamily = fonts, fontWeight = FontWeight.W700, fontSize = 20.sp, lineHeight = 28.sp)
/**
 * The weights used here, W700, W500 and W400, each match a file registered in fonts.
 */
val ixmeVoMedium2 = TextStyle(fontFamily = fonts, fontWeight = FontWeight.W500, fontSize = 16.sp, lineHeight = 24.sp)
val ixmeVoRegular = TextStyle(fontFamily = fonts, fontWeight = FontWeight.W400, fontSize = 14.sp, lineHeight = 22.sp)
