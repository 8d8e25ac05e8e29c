/*
 * Zero-argument click handler that passes its podcast to goToPodcast, skipping the call when the
 * podcast is null.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class SmallCardOpenPodcast(
    private val podcast: HomeFeedItemUi.Podcast?,
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        podcast?.let(goToPodcast)
    }
}
