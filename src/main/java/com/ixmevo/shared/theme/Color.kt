/*
 * Defines the app's colours as 0xAARRGGBB constants, plus three linear gradient brushes built from
 * RGB triples whose alpha defaults to opaque.
 */
package com.ixmevo.shared.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val ixmevo_cyan = Color(0xFF75EAF1)
val ixmevo_soft_white = Color(0xFFF5F5F0)
val ixmevo_silver = Color(0xFFC0C0C0)
val ixmevo_black = Color(0xFF000000)
val ixmevo_white = Color(0xFFFFFFFF)
val ixmevo_licorice = Color(0xFF28303D)
val ixmevo_cinder = Color(0xFF21252A)
val ixmevo_black_pearl = Color(0xFF15191F)
val ixmevo_woodsmoke = Color(0xFF0E1014)
val ixmevo_error_red = Color(0xFFFF3B47)
val ixmevo_sand = Color(0xFFEFDEC6)
val ixmevo_info = Color(0xFF3E78C0)
val ixmevo_info_blue_2 = Color(0xFF1B73E0)
val ixmevo_light_blue = Color(0xFFE3F3F4)
/**
 * This is an alias, so it changes whenever ixmevo_cinder changes.
 */
val ixmevo_loading_shimmer = ixmevo_cinder
/**
 * The first hex byte is alpha: 0x33 = 51, and 51/255 = 0.2; 0x66 = 102 gives 0.4.
 */
val ixmevo_gray_alpha_20 = Color(0x33BABABA)
val ixmevo_gray_alpha_40 = Color(0x66BABABA)
val ixmevo_divider = Color(0x33C0C0C0)
/**
 * 0xCC = 204 gives 0.8, 0x4D = 77 gives about 0.3, and 0x1A = 26 gives about 0.1.
 */
val ixmevo_white_alpha_80 = Color(0xCCFFFFFF)
val ixmevo_white_alpha_30 = Color(0x4DFFFFFF)
val ixmevo_white_alpha_10 = Color(0x1AFFFFFF)

val ixmevo_black_alpha_10 = Color(0x1A000000)

// Greys
val grey_light = Color(0xFFC0C0C0)
val grey_middle = Color(0xFF1E232B)
val light_grey = Color(0xFFF8F8F8)

// Night sky
private val colorStart = Color(40, 48, 61)
private val colorEnd = Color(0, 0, 0)

/**
 * Offset.Infinite sets the end at the bottom-right corner of the drawn area. The start lies above
 * and left of the area, so the top-left corner already shows a colour partway between the start
 * and end colours.
 */
val ixmevo_nightsky_gradient = Brush.linearGradient(
    listOf(colorStart, colorEnd),
    start = Offset(-100f, -250f),
    end = Offset.Infinite
)

private val colorStartGrey = Color(149, 149, 158)
private val colorEndGrey = Color(67, 67, 73)

val ixmevo_grey_gradient = Brush.linearGradient(
    listOf(colorStartGrey, colorEndGrey),
    start = Offset(-100f, -250f),
    end = Offset.Infinite
)

private val colorStartDark = Color(40, 48, 61)
private val colorEndDark = Color(0, 0, 0)

/**
 * This uses the same colour pair as the night sky gradient, but the start is pushed much farther
 * off-screen. That compresses the visible range toward the black end.
 */
val ixmevo_search_dark_gradient = Brush.linearGradient(
    listOf(colorStartDark, colorEndDark),
    start = Offset(-1500f, -750f),
    end = Offset.Infinite
)
