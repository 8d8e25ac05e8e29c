/*
 * Turns a click callback into a no-argument function object that forwards each call unchanged.
 */
package com.ixmevo.ui.settings

internal class ManageSubscriptionAction(private val onManageSubscriptionClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onManageSubscriptionClicked()
    }
}
