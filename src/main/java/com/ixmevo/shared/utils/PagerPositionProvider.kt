/*
 * Reads the accompanist pager's current page and page offset as a pair, matching what
 * PagerScrollReporter collects.
 */
package com.ixmevo.shared.utils

import com.google.accompanist.pager.PagerState

class PagerPositionProvider(private val pagerState: PagerState) : () -> Pair<Int, Float> {
    override fun invoke(): Pair<Int, Float> =
        Pair(pagerState.currentPage, pagerState.currentPageOffset)
}
