/*
 * Podcast callback object whose invoke accepts a podcast and does nothing.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal object PreviewMixedGridCallback2 : (HomeFeedItemUi.Podcast) -> Unit {
    override fun invoke(it: HomeFeedItemUi.Podcast) { }
}
