/*
 * A singleton Long callback; invoke ignores the value, whatever its sign or size.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewStandaloneLambda3 : Function1<Long, Unit> {

    override fun invoke(it: Long) {}

}
