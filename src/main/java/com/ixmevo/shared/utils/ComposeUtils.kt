package com.ixmevo.shared.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs [action] once when the screen enters the composition.
 */
@Composable
fun OnScreenAppear(action: () -> Unit) {
    LaunchedEffect(Unit) { action() }
}

/**
 * A click with a ripple of the given colour (the theme's ripple colour when unspecified).
 */
@Composable
fun Modifier.clickable(
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = ripple(color = color),
    enabled = enabled,
    onClick = onClick,
)

@Composable
fun Modifier.clickableNoRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    ClickableNoRippleModifier(enabled, onClick)(this)

/**
 * Swallows clicks, so that they don't reach what lies below.
 */
@Composable
fun Modifier.nonClickable(): Modifier = NonClickableModifier(this)

/**
 * The latest lifecycle event of the current lifecycle owner; reading it recomposes on each event.
 */
@Composable
fun rememberLifecycleEvent(): Lifecycle.Event {
    val lifecycleOwner = LocalLifecycleOwner.current
    var event by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, newEvent -> event = newEvent }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    return event
}
