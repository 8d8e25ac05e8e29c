/*
 * A file-private singleton no-argument callback whose invoke does nothing.
 */
package com.ixmevo.ui.library.episodes

private object NoOpAction1: () -> Unit {
    override fun invoke() {
    }
}
