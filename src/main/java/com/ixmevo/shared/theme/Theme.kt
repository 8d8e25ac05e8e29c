/*
 * Wraps content in MaterialTheme with a dark palette and the typography and shapes defined
 * alongside it. Descendant composables then read these values through MaterialTheme.colors,
 * typography and shapes.
 */
package com.ixmevo.shared.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * isLight = false marks the palette as dark. Each "on" colour is what content drawn over the
 * matching surface uses, such as black pearl text over cyan primary.
 */
private val colorPalette = Colors(
    primary = ixmevo_cyan,
    primaryVariant = ixmevo_cyan,
    secondary = ixmevo_black_pearl,
    secondaryVariant = ixmevo_licorice,
    background = ixmevo_black_pearl,
    surface = ixmevo_licorice,
    error = ixmevo_error_red,
    onPrimary = ixmevo_black_pearl,
    onSecondary = ixmevo_soft_white,
    onBackground = ixmevo_soft_white,
    onSurface = ixmevo_soft_white,
    onError = ixmevo_soft_white,
    isLight = false
)

@Composable
fun IxmevoTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = colorPalette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
