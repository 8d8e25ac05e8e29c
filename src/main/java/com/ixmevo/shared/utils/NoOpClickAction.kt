/*
 * Singleton click callback that does nothing, for places where a handler is required.
 */
package com.ixmevo.shared.utils

object NoOpClickAction : () -> Unit {
    override fun invoke() {
        /* No-op implementation */
    }
}
