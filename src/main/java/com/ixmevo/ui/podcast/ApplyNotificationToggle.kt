/*
 * Toggles notifications for the loaded podcast through the repository, returning null when no
 * podcast data is loaded.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.repositories.Resource

suspend fun PodcastDetailsViewModel.applyNotificationToggle(): Resource<Podcast>? {
    val (podcastResource, _) = _podcastWithEpisodes.value ?: return null
    val podcast = (podcastResource?.data ?: return null)

    // Passes the podcast's current customization along with its id.
    return podcastRepository.toggleNotifications(
        podcast.id,
        podcast.toPodcastCustomization(),
    )
}
