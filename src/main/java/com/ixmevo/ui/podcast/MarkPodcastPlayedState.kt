/*
 * Marks the given podcast as played or unplayed in the repository according to the flag, passing
 * only its id.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.feature.common.PodcastUIModel

suspend fun PodcastDetailsViewModel.MarkPodcastPlayedState(isPlayed: Boolean, podcast: PodcastUIModel) {
    if (isPlayed) {
        podcastRepository.markPodcastAsPlayed(podcast.id)
    } else {
        podcastRepository.markPodcastAsUnplayed(podcast.id)
    }
}
