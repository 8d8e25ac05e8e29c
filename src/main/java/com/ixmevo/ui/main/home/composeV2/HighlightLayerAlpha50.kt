/*
 * Graphics-layer block that draws its content at half opacity (alpha 0.5).
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HighlightLayerAlpha50 : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = 0.5f
    }
}
