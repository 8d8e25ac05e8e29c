/*
 * A private function object that maps a Podcast to its UI model through
 * PodcastUIModel.fromPodcast.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.feature.common.PodcastUIModel

private object BookmarkPodcastToUiModel : (Podcast) -> PodcastUIModel {
    override fun invoke(podcast: Podcast): PodcastUIModel {
        return PodcastUIModel.fromPodcast(podcast)
    }
}
