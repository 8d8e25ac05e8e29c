/*
 * Scrolls a pager by a drag delta scaled by sensitivity with the sign flipped, so dragAmount 40
 * with sensitivity 0.5 scrolls by -20.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerByDrag(
    pagerState: PagerState,
    dragAmount: Float,
    sensitivity: Float,
) {
    pagerState.scrollBy(-dragAmount * sensitivity)
}
