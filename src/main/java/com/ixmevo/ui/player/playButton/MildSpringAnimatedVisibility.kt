/*
 * Wraps Compose's AnimatedVisibility so its content grows and shrinks by width instead of fading.
 * The enter and exit transitions use the same low-stiffness, low-bouncy spring, so showing and
 * hiding move at matching speeds. The visibility threshold is in IntSize units because the
 * animated value is the clipped layout size.
 */
package com.ixmevo.ui.player.playButton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize

/**
 * Callers only toggle visible; when it turns false, content stays composed until the shrink spring
 * settles, then leaves composition.
 */
@Composable
fun MildSpringAnimatedVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Damping below 1 lets the width overshoot slightly before settling.
    AnimatedVisibility(
        visible = visible,
        enter = expandHorizontally(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessLow,
                visibilityThreshold = IntSize.VisibilityThreshold
            )
        ),
        exit = shrinkHorizontally(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessLow,
                visibilityThreshold = IntSize.VisibilityThreshold
            )
        ),
        content = content
    )
}
