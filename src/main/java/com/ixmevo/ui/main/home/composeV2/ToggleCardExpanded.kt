/*
 * Flips the shared expanded-card Boolean state on each call, expanding or collapsing the card.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.MutableState

public class ToggleCardExpanded(private val isCardExpandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isCardExpandedState.value = !isCardExpandedState.value
    }
}
