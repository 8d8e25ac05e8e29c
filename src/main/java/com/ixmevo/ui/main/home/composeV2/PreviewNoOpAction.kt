/*
 * No-argument action whose invocation has no effect and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
