/*
 * Converts a domain podcast into its UI model through PodcastUIModel.fromPodcast.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.feature.common.PodcastUIModel

internal fun mapPodcastToUi(podcast: Podcast):PodcastUIModel{
    return PodcastUIModel.fromPodcast(podcast)
}
