/*
 * Loads podcast details by numeric id from the repository, passing the caller's refresh flag
 * straight through.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.FetchPodcastById(id: Long, forceRefresh: Boolean): Resource<Podcast> {
    return podcastRepository.getPodcastDetailsById(id, forceRefresh)
}
