/*
 * Adds a click handler to a modifier with no ripple or press indication, forwarding clicks to the
 * given callback only while enabled is true.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ClickableNoRippleModifier(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps the same interaction source across recompositions, so invoke must run
        // inside composition.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = ClickableNoRippleAction(onClick)
        )
    }
}
