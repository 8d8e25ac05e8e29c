/*
 * Declares the app's Compose colors as top-level constants, each written as a 0xAARRGGBB literal
 * where an alpha of FF means fully opaque.
 */
package com.ixmevo.ui.theme

import androidx.compose.ui.graphics.Color

val ixmevo_cyan = Color(0xFF75EAF1)
val ixmevo_soft_white = Color(0xFFF5F5F0)
val ixmevo_silver = Color(0xFFC0C0C0)
val ixmevo_licorice = Color(0xFF28303D)
val ixmevo_cinder = Color(0xFF21252A)
val ixmevo_black_pearl = Color(0xFF15191F)
val ixmevo_woodsmoke = Color(0xFF0E1014)
val ixmevo_error_red = Color(0xFFFF3B47)
val ixmevo_sand = Color(0xFFEFDEC6)
val ixmevo_steal = Color(0xFF8A939E)
/**
 * An alpha of 0x33 is 51 of 255, about 20% opacity, and the 0x66 below is 102 of 255, 40%.
 */
val ixmevo_gray_alpha_20 = Color(0x33BABABA)
val ixmevo_gray_alpha_40 = Color(0x66BABABA)

val light_grey = Color(0xFFF8F8F8)
val dark_grey = Color(0xFF424242)
val grey_middle = Color(0xFF1E232B)
