/*
 * Graphics-layer block that draws its content at 80 percent opacity (alpha 0.8).
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HighlightLayerAlpha80 : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = 0.8f
    }
}
