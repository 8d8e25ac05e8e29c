/*
 * Builds one FontFamily from five Inter font resources, one per weight from W300 to W700, so
 * Compose uses the file registered for the requested FontWeight.
 */
package com.ixmevo.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.ixmevo.R

val fonts = FontFamily(
    Font(R.font.inter_light, FontWeight.W300),
    Font(R.font.inter_regular, FontWeight.W400),
    Font(R.font.inter_medium, FontWeight.W500),
    Font(R.font.inter_semibold, FontWeight.W600),
    Font(R.font.inter_bold, FontWeight.W700)
)
