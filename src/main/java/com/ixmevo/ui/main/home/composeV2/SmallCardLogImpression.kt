/*
 * Zero-argument function that reports an impression, calling logImpression only when its podcast
 * is non-null.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class SmallCardLogImpression(
    private val podcast: HomeFeedItemUi.Podcast?,
    private val logImpression: (HomeFeedItemUi.Podcast) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        podcast?.let(logImpression)
    }
}
