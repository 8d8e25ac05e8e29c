package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.feature.common.EpisodeUIModel

// Loads the automatic queue for the episode's podcast and starts playback of the episode with it.
private suspend fun SearchLayoutAutomaticQueue(
    getAutomaticQueueForEpisode: suspend (SearchResultUI.SearchEpisode, Long) -> List<EpisodeUIModel>,
    episode: SearchResultUI.SearchEpisode,
    initializePlayerAndPlay: (episodeId: Long, playlist: List<EpisodeUIModel>) -> Unit
) {
    // The queue must load before playback starts; if loading throws, the player is never started.
    val queue = getAutomaticQueueForEpisode(episode, episode.podcastId)
    // Plays the chosen episode's id with the loaded queue, which may be empty.
    initializePlayerAndPlay(episode.id, queue)
}
