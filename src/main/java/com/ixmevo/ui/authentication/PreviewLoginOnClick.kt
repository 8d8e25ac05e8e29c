/*
 * A stateless no-op `() -> Unit` callback. Invoking it does nothing.
 */
package com.ixmevo.ui.authentication

internal object PreviewLoginOnClick : () -> Unit {
    override fun invoke() = Unit
}
