/*
 * Turns drag events into pager scrolling: each drag delta launches a coroutine in the given scope
 * that calls scrollPagerByDrag with the pager state and the sensitivity.
 */
package com.ixmevo.shared.utils

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drag callback that moves the pager by the dragged amount.
 */
internal class SwipeToControlPagerCallback(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val sensitivity: Float
) : (PointerInputChange, Float) -> Unit {
    /**
     * A new coroutine is launched for each drag event; the PointerInputChange itself is not used.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        coroutineScope.launch {
            scrollPagerByDrag(pagerState, dragAmount, sensitivity)
        }
    }
}
