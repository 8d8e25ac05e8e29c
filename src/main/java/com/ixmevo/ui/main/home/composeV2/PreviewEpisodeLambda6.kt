/*
 * A singleton String callback whose invoke ignores its argument and does nothing.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewEpisodeLambda6 : Function1<String, Unit> {

    override fun invoke(it: String) {}

}
