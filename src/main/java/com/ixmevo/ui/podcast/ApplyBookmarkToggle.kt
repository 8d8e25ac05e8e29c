/*
 * Flips the loaded podcast's bookmark flag through the repository and returns the repository's
 * result.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.applyBookmarkToggle(): Resource<Podcast>? {
    // Returns null when nothing is loaded or the resource has no data.
    val (podcastResource, _) = _podcastWithEpisodes.value ?: return null
    val podcast = (podcastResource?.data ?: return null)
    return podcastRepository.bookmarkPodcast(podcast.id, !podcast.isBookmarked)
}
