package com.ixmevo.ui.library

import androidx.compose.ui.graphics.drawscope.DrawScope
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_soft_white

/**
 * A lambda function that draws a circular notification bubble on a [DrawScope]:
 * a black pearl disc filling the smaller dimension, with a smaller soft white
 * circle in its centre.
 */
val NotificationBubbleDrawer: (androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit) = {
    drawCircle(ixmevo_black_pearl, size.minDimension / 2)
    drawCircle(ixmevo_soft_white, size.minDimension / 4 + 2)
}
