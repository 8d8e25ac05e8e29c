/*
 * A parameterless no-op callback object. Invoking it has no effect.
 */
package com.ixmevo.ui.authentication

internal object PreviewLoginOnDismiss : () -> Unit {
    override fun invoke() = Unit
}
