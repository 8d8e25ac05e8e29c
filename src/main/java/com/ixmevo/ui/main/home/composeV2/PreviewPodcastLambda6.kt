/*
 * A singleton String callback; invoke ignores any string, empty included, and does nothing.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewPodcastLambda6 : Function1<String, Unit> {

    override fun invoke(it: String) {}

}
