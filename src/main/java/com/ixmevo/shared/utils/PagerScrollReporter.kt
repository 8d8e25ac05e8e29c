/*
 * Turns pager positions into one-time 0, 50 and 100 analytics events, using a caller-owned
 * MutableState flag per threshold to suppress repeats until it is reset.
 */
package com.ixmevo.shared.utils

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PagerScrollReporter(
    private val onAnalyticsEvent: (Int) -> Unit,
    private val itemCount: Int,
    private val hasReportedStart: MutableState<Boolean>,
    private val hasReportedMiddle: MutableState<Boolean>,
    private val hasReportedEnd: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Float>> {
    override suspend fun emit(value: Pair<Int, Float>) {
        val (page, offset) = value
        // Detekce začátku (první stránka)
        val isStartScrolled = page > 0 || offset > 0
        if (!hasReportedStart.value && isStartScrolled) {
            onAnalyticsEvent(0)
            hasReportedStart.value = true
        }
        // Detekce středu (prostřední stránka)
        val isMiddlePage = page == itemCount / 2
        // With itemCount 5 the middle is page 2; with itemCount 1 it is page 0, so 50 fires on the
        // first emission.
        if (!hasReportedMiddle.value && isMiddlePage) {
            onAnalyticsEvent(50)
            hasReportedMiddle.value = true
        }
        // Detekce konce (poslední stránka)
        val isLastPage = page == itemCount - 1 && offset == 0f
        // The last page counts only when fully settled, with an offset of exactly 0f.
        if (!hasReportedEnd.value && isLastPage) {
            onAnalyticsEvent(100)
            hasReportedEnd.value = true
        }
    }
}
