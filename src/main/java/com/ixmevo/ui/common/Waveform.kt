/*
 * Draws a small animated bar waveform on a Canvas: up to maxLinesCount vertical bars, centred
 * horizontally around the canvas centre. Each bar's height combines a random starting offset with
 * one of fifteen infinite animations whose durations are random. When isAnimating turns false, bar
 * heights shrink over one second as a divider rises from 1 to 6.
 */
package com.ixmevo.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.ixmevo.shared.theme.ixmevo_black
import kotlin.random.Random

@Composable
fun Waveform(
    size: DpSize = DpSize(width = 24.dp, height = 24.dp),
    isAnimating: Boolean = true,
    barWidthFloat: Float = 2f,
    gapWidthFloat: Float = 4f,
    maxLinesCount: Int = 5,
    color: Color = ixmevo_black,
) {
    // The divider scales half the canvas height: on a 24 px canvas the tallest bar is 12 px at 1
    // and 2 px at 6.
    val heightDivider by animateFloatAsState(
        targetValue = if (isAnimating) 1f else 6f,
        animationSpec = tween(1_000, easing = LinearEasing),
        label = "Waveform height animation",
    )

    val infiniteTransition = rememberInfiniteTransition(label = "Waveform infinite animation")
    val animations = mutableListOf<State<Float>>()
    // The time-seeded generator is remembered, but durations are still drawn from it on every
    // recomposition.
    val random = remember { Random(System.currentTimeMillis()) }
    // One offset in [0, 1) per possible bar; numberOfItems is capped at maxLinesCount, so indexing
    // stays in range.
    val initialMultipliers = remember { MutableList(maxLinesCount) { random.nextFloat() } }

    // All fifteen animations are created in the same order on every composition, so the transition
    // keeps matching them to their slots.
    repeat(15) {
        val durationInMillis = random.nextInt(500, 2000)
        val animation = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = durationInMillis),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "Waveform infinite animation",
        )
        animations.add(animation)
    }

    Canvas(modifier = Modifier.size(size)) {
        val width = this.size.width
        val height = this.size.height
        val halfHeight = height / 2f / heightDivider
        // At density 1, the default 24 px width with a 6 px slot gives 24 / 6 = 4 bars, under the
        // cap of 5.
        val numberOfItems = (width / (barWidthFloat + gapWidthFloat)).toInt().coerceAtMost(maxLinesCount)
        // Centres the row of slots; with 4 slots of 6 px in 24 px, the leftover is 0 and the first
        // bar sits at x 0.
        var leadingOffset = (width - (numberOfItems * (barWidthFloat + gapWidthFloat))) / 2

        repeat(numberOfItems) { index ->
            val animationIndex = index % animations.size
            val animating = animations[animationIndex].value
            // The sum lies in [0, 2); for example, 0.7 + 0.6 = 1.3 mirrors to a fraction of 0.7.
            val animationMultiplier = initialMultipliers[index] + animating
            val lineHeight = lerp(
                start = 0f,
                stop = halfHeight,
                // Values above 1 are mirrored back down so bars keep oscillating
                fraction = if (animationMultiplier > 1f) 1f - (animationMultiplier - 1f) else animationMultiplier,
            )
            // Each bar is centred on the vertical midpoint, so it spans lineHeight, at most
            // halfHeight.
            drawLine(
                color = color,
                start = Offset(x = leadingOffset, y = this.center.y - lineHeight / 2),
                end = Offset(x = leadingOffset, y = this.center.y + lineHeight / 2),
                strokeWidth = barWidthFloat,
                cap = StrokeCap.Round,
            )
            leadingOffset += barWidthFloat + gapWidthFloat
        }
    }
}

/**
 * Renders the waveform with every default argument.
 */
@Composable
private fun Preview() {
    Waveform()
}
