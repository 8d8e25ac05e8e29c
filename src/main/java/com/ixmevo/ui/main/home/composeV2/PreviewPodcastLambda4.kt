/*
 * A stateless Long callback whose invoke discards its argument and has no effect.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewPodcastLambda4 : Function1<Long, Unit> {

    override fun invoke(it: Long) {}

}
