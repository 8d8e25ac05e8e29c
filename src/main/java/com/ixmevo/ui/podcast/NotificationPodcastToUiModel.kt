/*
 * A private function object that converts a Podcast to its UI model using
 * PodcastUIModel.fromPodcast.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.feature.common.PodcastUIModel

private object NotificationPodcastToUiModel: (Podcast) -> PodcastUIModel {
    override fun invoke(podcast: Podcast): PodcastUIModel {
        return PodcastUIModel.fromPodcast(podcast)
    }
}
