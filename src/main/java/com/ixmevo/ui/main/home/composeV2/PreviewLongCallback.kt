/*
 * Callback for a Long value that ignores it entirely.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewLongCallback : (Long) -> Unit {
    override fun invoke(value: Long) = Unit
}
