/*
 * Loads podcast details by slug through getPodcastDetailsBySlugWithAutoImport, passing the
 * caller's refresh flag through unchanged.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.FetchPodcastBySlug(slug: String, forceRefresh: Boolean): Resource<Podcast> {
    return podcastRepository.getPodcastDetailsBySlugWithAutoImport(slug, forceRefresh)
}
