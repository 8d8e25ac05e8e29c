/*
 * A singleton Long callback; invoke ignores any value passed, zero and negatives included.
 */
package com.ixmevo.ui.main.home.composeV2

internal object PreviewPodcastLambda3 : Function1<Long, Unit> {

    override fun invoke(it: Long) {}

}
