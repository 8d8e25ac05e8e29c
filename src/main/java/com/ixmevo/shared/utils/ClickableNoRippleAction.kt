/*
 * Wraps a click callback as a function object that forwards each call.
 */
package com.ixmevo.shared.utils

class ClickableNoRippleAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
