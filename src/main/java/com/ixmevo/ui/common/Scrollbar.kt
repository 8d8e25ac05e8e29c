package com.ixmevo.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a scrollbar for [state] over the list: a track of [trackColor] along the bottom edge
 * (right edge when not [horizontal]), inset by [padding] at both ends, and a knob of [knobColor]
 * whose length and position follow the visible part of the list. Nothing is drawn for an empty list.
 */
fun Modifier.scrollbar(
    state: LazyListState,
    horizontal: Boolean,
    knobColor: Color,
    trackColor: Color,
    padding: Dp = 0.dp,
    thickness: Dp = 4.dp,
): Modifier = drawWithContent {
    drawContent()
    val info = state.layoutInfo
    val visible = info.visibleItemsInfo
    if (info.totalItemsCount == 0 || visible.isEmpty()) return@drawWithContent
    val pad = padding.toPx()
    val t = thickness.toPx()
    val length = (if (horizontal) size.width else size.height) - 2 * pad
    if (length <= 0f) return@drawWithContent
    // Item sizes are estimated from the visible ones.
    val itemSize = visible.sumOf { it.size } / visible.size.toFloat()
    val contentLength = itemSize * info.totalItemsCount
    val viewport = (info.viewportEndOffset - info.viewportStartOffset).toFloat()
    val knobLength = (length * viewport / contentLength).coerceIn(minOf(t, length), length)
    val scrolled = state.firstVisibleItemIndex * itemSize + state.firstVisibleItemScrollOffset
    val fraction = (scrolled / (contentLength - viewport).coerceAtLeast(1f)).coerceIn(0f, 1f)
    val knobStart = pad + (length - knobLength) * fraction
    val radius = CornerRadius(t / 2)
    if (horizontal) {
        val y = size.height - t
        drawRoundRect(trackColor, Offset(pad, y), Size(length, t), radius)
        drawRoundRect(knobColor, Offset(knobStart, y), Size(knobLength, t), radius)
    } else {
        val x = size.width - t
        drawRoundRect(trackColor, Offset(x, pad), Size(t, length), radius)
        drawRoundRect(knobColor, Offset(x, knobStart), Size(t, knobLength), radius)
    }
}
