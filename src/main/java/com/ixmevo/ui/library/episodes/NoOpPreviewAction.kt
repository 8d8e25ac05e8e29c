/*
 * A file-private singleton no-argument callback whose invoke has no effect.
 */
package com.ixmevo.ui.library.episodes

private object NoOpPreviewAction: () -> Unit {
    override fun invoke() {
        // Preview no-op.
    }
}
