/*
 * Exposes a no-argument action that always calls onPrivacyClicked with isManage set to true.
 */
package com.ixmevo.ui.settings

internal class PrivacyAction(private val onPrivacyClicked: (isManage: Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onPrivacyClicked.invoke(true)
    }
}
