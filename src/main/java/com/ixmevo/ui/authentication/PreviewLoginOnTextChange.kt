/*
 * A no-op String callback. Each call discards the received text.
 */
package com.ixmevo.ui.authentication

internal object PreviewLoginOnTextChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
