/*
 * Function object that does nothing when invoked and returns Unit.
 */
package com.ixmevo.ui.library.episodes

private class LibraryEpisodeContentEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
