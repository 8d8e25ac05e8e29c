/*
 * Registers five Inter font files (weights W300 to W700) and two Garnett files (W400 and W500) as
 * families. Text styles pick a file through their FontWeight.
 */
package com.ixmevo.shared.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.ixmevo.shared.R

val fonts = FontFamily(
    Font(R.font.inter_light, FontWeight.W300),
    Font(R.font.inter_regular, FontWeight.W400),
    Font(R.font.inter_medium, FontWeight.W500),
    Font(R.font.inter_semibold, FontWeight.W600),
    Font(R.font.inter_bold, FontWeight.W700)
)

val fontsGarnett = FontFamily(
    Font(R.font.garnett_regular, FontWeight.W400),
    Font(R.font.garnett_medium, FontWeight.W500)
)
