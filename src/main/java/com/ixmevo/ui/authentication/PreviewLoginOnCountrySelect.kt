/*
 * A stateless no-op callback taking a Country. It ignores the argument and returns Unit.
 */
package com.ixmevo.ui.authentication

internal object PreviewLoginOnCountrySelect : (Country) -> Unit {
    override fun invoke(it: Country) = Unit
}
