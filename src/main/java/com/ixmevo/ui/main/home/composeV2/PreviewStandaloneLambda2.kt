/*
 * A stateless no-argument callback; invoke has an empty body and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewStandaloneLambda2 : Function0<Unit> {

    override fun invoke() {}

}
