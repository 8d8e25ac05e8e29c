/*
 * Exposes soft-keyboard visibility to Compose as a State that starts Closed. An effect keyed on
 * the current view registers a global-layout listener that recomputes the state after each layout
 * pass. The listener is removed when the view changes or the composable leaves.
 */
package com.ixmevo.ui.common

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import com.ixmevo.shared.test.NoTest

@NoTest
enum class Keyboard {
    Opened, Closed
}

@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current

    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // This is the part of the root view below the visible frame. For example, with a 2000
            // px root and a frame bottom of 1200, it is 800, which is over 300, so Opened; a
            // bottom of 1950 gives 50, so Closed.
            val keypadHeight = screenHeight - rect.bottom

            // Treat the keyboard as open once it covers more than 15% of the root view
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                Keyboard.Opened
            } else {
                Keyboard.Closed
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return keyboardState
}
