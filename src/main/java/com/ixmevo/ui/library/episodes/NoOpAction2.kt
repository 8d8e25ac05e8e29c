/*
 * A file-private singleton no-argument callback that returns without doing anything.
 */
package com.ixmevo.ui.library.episodes

private object NoOpAction2: () -> Unit {
    override fun invoke() {
    }
}
