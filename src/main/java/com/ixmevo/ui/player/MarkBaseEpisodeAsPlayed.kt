/*
 * Records the given episode as played through the episodes repository.
 */
package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel

suspend fun markBaseEpisodeAsPlayed(episode: SwitchToNextEpisode, model: EpisodeUIModel) {
    episode.episodesRepository.markEpisodeAsPlayed(model)
}
