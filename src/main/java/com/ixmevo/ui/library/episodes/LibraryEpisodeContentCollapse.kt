/*
 * Function object that collapses shared expanded state by writing false; calling it again changes
 * nothing.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.runtime.MutableState

private class LibraryEpisodeContentCollapse(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
