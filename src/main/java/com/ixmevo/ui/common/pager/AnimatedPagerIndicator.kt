/*
 * Draws a centered row of page-indicator pills. The selected pill widens, and a progress bar fills
 * it from the left. AnimatedPagerIndicator emits one PageIndicatorDot per page and hands every dot
 * the same progress provider. Each dot animates its own color and width toward the selected or
 * default target whenever selectedPage changes. The provider is invoked inside the Canvas draw
 * block, so progress is read at draw time rather than during composition.
 */
package com.ixmevo.ui.common.pager

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.shared.theme.ixmevo_white_alpha_30
import kotlin.math.max

@Composable
fun AnimatedPagerIndicator(
    numberOfPages: Int,
    selectedPage: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = ixmevo_white_alpha_30,
    defaultColor: Color = ixmevo_white_alpha_30,
    defaultRadius: Dp = 6.dp,
    selectedLength: Dp = 32.dp,
    space: Dp = 5.dp,
    animationDurationInMillis: Int = 500,
    autoScrollProgressProvider: () -> Float,
) {
    // The full-width Box centers the Row, so the caller's modifier sizes the Row only, not the
    // outer box.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(space),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A selectedPage outside 0 until numberOfPages leaves every dot unselected.
            repeat(numberOfPages) { index ->
                PageIndicatorDot(
                    isSelected = index == selectedPage,
                    selectedColor = selectedColor,
                    defaultColor = defaultColor,
                    progressColor = ixmevo_white,
                    defaultRadius = defaultRadius,
                    selectedLength = selectedLength,
                    animationDurationInMillis = animationDurationInMillis,
                    autoScrollProgressProvider = autoScrollProgressProvider,
                )
            }
        }
    }
}

@Composable
private fun PageIndicatorDot(
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    selectedColor: Color,
    defaultColor: Color,
    progressColor: Color,
    defaultRadius: Dp = 16.dp,
    selectedLength: Dp = 60.dp,
    animationDurationInMillis: Int = 500,
    autoScrollProgressProvider: () -> Float,
) {
    val color by animateColorAsState(
        targetValue = if (isSelected) selectedColor else defaultColor,
        animationSpec = tween(animationDurationInMillis),
        label = "page indicator animation"
    )

    // Only the width animates and the height stays defaultRadius. With the defaults, the selected
    // dot grows from 6dp to 32dp over 500 ms.
    val dotWidth by animateDpAsState(
        targetValue = if (isSelected) selectedLength else defaultRadius,
        animationSpec = tween(animationDurationInMillis),
        label = "page indicator animation"
    )

    Canvas(
        modifier = modifier.then(Modifier.size(dotWidth, defaultRadius)),
    ) {
        // The corner radius matches the full height, which gives the rectangle rounded,
        // pill-shaped ends.
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(dotWidth.toPx(), defaultRadius.toPx()),
            cornerRadius = CornerRadius(defaultRadius.toPx(), defaultRadius.toPx())
        )

        // The bar appears only on the selected dot and only while progress is below 1f. At 1f or
        // above, just the base pill shows.
        if (isSelected && autoScrollProgressProvider() < 1f) {
            // The bar width is progress times the current animated width, with defaultRadius as
            // the lower bound. With the defaults, progress 0.5 gives 16dp, and progress 0.1 gives
            // 3.2dp, which is raised to 6dp.
            drawRoundRect(
                color = progressColor,
                topLeft = Offset.Zero,
                size = Size(max(autoScrollProgressProvider() * dotWidth.toPx(), defaultRadius.toPx()), defaultRadius.toPx()),
                cornerRadius = CornerRadius(defaultRadius.toPx(), defaultRadius.toPx())
            )
        }
    }
}
