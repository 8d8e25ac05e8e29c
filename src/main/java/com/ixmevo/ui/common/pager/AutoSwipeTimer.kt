package com.ixmevo.ui.common.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val TICK_MS = 16L

/**
 * Counts [progress] from 0 to 1 over a set time, then swipes and starts again.
 */
class AutoSwipeTimer {
    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress

    internal suspend fun run(durationMs: Long, onSwipe: suspend () -> Unit) {
        while (true) {
            while (_progress.value < 1f) {
                delay(TICK_MS)
                _progress.value = (_progress.value + TICK_MS.toFloat() / durationMs).coerceAtMost(1f)
            }
            onSwipe()
            _progress.value = 0f
        }
    }

    internal fun reset() {
        _progress.value = 0f
    }
}

/**
 * A timer that calls [onSwipe] every [durationMs] while [isEnabled]; disabling it resets the progress.
 */
@Composable
fun rememberAutoSwipeTimer(durationMs: Long, onSwipe: suspend () -> Unit, isEnabled: Boolean): AutoSwipeTimer {
    val timer = remember { AutoSwipeTimer() }
    LaunchedEffect(timer, durationMs, onSwipe, isEnabled) {
        if (isEnabled) timer.run(durationMs, onSwipe) else timer.reset()
    }
    return timer
}
