package com.ixmevo.shared.utils

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [onImpression] once, the first time [content] is on screen by more than [threshold] percent
 * of its height.
 */
@Composable
fun ImpressionAnalyticsItem(
    onImpression: () -> Unit,
    threshold: Int = 50,
    content: @Composable () -> Unit,
) {
    val reported = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.onGloballyPositioned(
            VisibilityChecker(threshold) { visible ->
                if (visible && !reported.value) {
                    reported.value = true
                    onImpression()
                }
            }
        )
    ) {
        content()
    }
}

/**
 * Reports the scroll depth (0, 50, 100) of a lazy list of [componentSize] items, once each.
 */
@Composable
fun LazyListState.ScrollAnalytics(componentSize: Int, onScrollAnalytics: (Int) -> Unit) {
    val start = remember { mutableStateOf(false) }
    val middle = remember { mutableStateOf(false) }
    val end = remember { mutableStateOf(false) }
    LaunchedEffect(this, componentSize) {
        snapshotFlow(LazyListPositionProvider(this@ScrollAnalytics)).collect(
            LazyListScrollReporter(onScrollAnalytics, componentSize, this@ScrollAnalytics, start, middle, end)
        )
    }
}

/**
 * Reports the swipe depth (0, 50, 100) of a pager of [componentSize] pages, once each.
 */
@Composable
fun ScrollAnalytics(
    pagerState: com.google.accompanist.pager.PagerState,
    componentSize: Int,
    onScrollAnalytics: (Int) -> Unit,
) {
    val start = remember { mutableStateOf(false) }
    val middle = remember { mutableStateOf(false) }
    val end = remember { mutableStateOf(false) }
    LaunchedEffect(pagerState, componentSize) {
        snapshotFlow(PagerPositionProvider(pagerState)).collect(
            PagerScrollReporter(onScrollAnalytics, componentSize, start, middle, end)
        )
    }
}

/**
 * Horizontal drags on this element move [pagerState]; on release it settles on a neighbouring page.
 */
fun Modifier.swipeToControlPager(pagerState: PagerState, scope: CoroutineScope): Modifier =
    pointerInput(pagerState) {
        detectHorizontalDragGestures(
            onDragEnd = SwipeToControlPagerAction(scope, pagerState, spring()),
            onHorizontalDrag = SwipeToControlPagerCallback(scope, pagerState, sensitivity = 2f),
        )
    }

/**
 * Draws a blurred shadow of [color] behind the element, moved by [offsetX]/[offsetY], with corners
 * rounded by [cornerPercent] percent of the shorter side.
 */
fun Modifier.customShadow(
    color: Color,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    cornerPercent: Int,
): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = color.toArgb()
        if (blurRadius.toPx() > 0f) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        val corner = minOf(size.width, size.height) * cornerPercent / 100f
        val left = offsetX.toPx()
        val top = offsetY.toPx()
        canvas.drawRoundRect(left, top, left + size.width, top + size.height, corner, corner, paint)
    }
}
