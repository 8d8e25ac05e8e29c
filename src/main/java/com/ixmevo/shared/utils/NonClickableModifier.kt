/*
 * Attaches a disabled clickable with no indication, so the element shows no ripple and its no-op
 * handler is never called.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object NonClickableModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembered so the interaction source survives recomposition; this requires calling
        // invoke from composition.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = false,
            onClick = NoOpClickAction
        )
    }
}
