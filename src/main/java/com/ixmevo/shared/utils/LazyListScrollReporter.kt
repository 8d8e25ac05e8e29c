/*
 * Turns scroll positions of a lazy list into one-time 0, 50 and 100 analytics events. A
 * caller-owned MutableState flag per threshold records that the event fired, so later emissions
 * skip it until the caller resets the flag.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class LazyListScrollReporter(
    private val onAnalyticsEvent: (Int) -> Unit,
    private val itemCount: Int,
    private val listState: LazyListState,
    private val hasReportedStart: MutableState<Boolean>,
    private val hasReportedMiddle: MutableState<Boolean>,
    private val hasReportedEnd: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (index, offset) = value

        // Pro start (0%) - posouváme se od začátku
        val isStartScrolled = offset > 0 || index > 0
        if (!hasReportedStart.value && isStartScrolled) {
            onAnalyticsEvent(0)
            hasReportedStart.value = true
        }

        // Pro střed (50%) - zobrazuje se středový prvek
        val middleIndex = itemCount / 2
        // With itemCount 10 the middle index is 5; this check uses the live layout info rather
        // than the emitted index.
        val isMiddleVisible = listState.layoutInfo.visibleItemsInfo.any { it.index == middleIndex }
        if (!hasReportedMiddle.value && isMiddleVisible) {
            onAnalyticsEvent(50)
            hasReportedMiddle.value = true
        }


        // Pro konec (100%) - zobrazuje se poslední prvek
        val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // True only when the last item is fully inside the viewport, e.g. offset 900 plus size 100
        // against a viewport end of 1000.
        val isEndVisible = lastItem != null &&
                lastItem.index == itemCount - 1 &&
                lastItem.offset + lastItem.size <= listState.layoutInfo.viewportEndOffset
        if (!hasReportedEnd.value && isEndVisible) {
            onAnalyticsEvent(100)
            hasReportedEnd.value = true
        }
    }
}
