/*
 * A callback that writes false into the shared Compose boolean state. Calling it repeatedly leaves
 * the state false.
 */
package com.ixmevo.ui.authentication

import androidx.compose.runtime.MutableState

internal class ResetShouldNoBrowserDialog(
    private val shouldNoBrowserDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shouldNoBrowserDialog.value = false
    }
}
