/*
 * Snaps a pager to a neighbouring page with a spring animation, choosing the direction from the
 * current page offset fraction.
 */
package com.ixmevo.shared.utils

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeToControlPagerAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val animationSpec: SpringSpec<Float>,
) : () -> Unit {

    override operator fun invoke() {
        // invoke returns at once; the animation runs in a coroutine in the given scope.
        coroutineScope.launch {
            // A fraction of exactly 0 goes back one page; on page 0 this clamps to 0, so the pager
            // stays put.
            val pageToScrollTo = if (pagerState.currentPageOffsetFraction > 0) {
                // Positive offset: settle on the next page
                minOf(pagerState.currentPage + 1, pagerState.pageCount - 1)
            } else {
                // Otherwise settle on the previous page
                maxOf(pagerState.currentPage - 1, 0)
            }

            pagerState.animateScrollToPage(
                pageToScrollTo,
                pageOffsetFraction = 0f,
                animationSpec = animationSpec,
            )
        }
    }
}
