/*
 * A singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewPodcastLambda2 : Function0<Unit> {

    override fun invoke() {}

}
