/*
 * Wraps the back-navigation callback as a () -> Unit and forwards each invocation directly.
 */
package com.ixmevo.ui.settings

internal class NavigateBackAction(private val navigateBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateBack()
    }
}
