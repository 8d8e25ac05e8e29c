/*
 * Reruns loadData for the held podcast's id, or does nothing if no podcast is loaded.
 */
package com.ixmevo.ui.podcast

suspend fun PodcastDetailsViewModel.ReloadCurrentPodcast() {
    val current = podcastAndEpisodes.value ?: return
    val podcast = current.first?.data ?: return
    loadData(podcast.id, null, true)
}
