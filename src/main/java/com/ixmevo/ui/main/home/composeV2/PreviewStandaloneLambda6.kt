/*
 * A stateless String callback; invoke ignores any string passed and does nothing.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewStandaloneLambda6 : Function1<String, Unit> {

    override fun invoke(it: String) {}

}
