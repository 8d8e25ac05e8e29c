/*
 * Binds one podcast to goToPodcast so a card can take a no-argument click callback.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class PodcastCardClickAction(
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    private val podcast: HomeFeedItemUi.Podcast,
) : Function0<Unit> {
    override fun invoke() {
        goToPodcast(podcast)
    }
}
