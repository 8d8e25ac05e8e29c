/*
 * Reads the first visible item index and its scroll offset as a pair, matching what
 * LazyListScrollReporter collects.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.lazy.LazyListState

class LazyListPositionProvider(private val listState: LazyListState) : () -> Pair<Int, Int> {
    override operator fun invoke(): Pair<Int, Int> =
        Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
}
