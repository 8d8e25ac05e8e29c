/*
 * Reads the saved queue from the repository as the current episode plus two episode lists.
 */
package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel

suspend fun loadPreviousQueue(
    episode: SwitchToNextEpisode,
): Triple<EpisodeUIModel, List<EpisodeUIModel>, List<EpisodeUIModel>> {
    return episode.episodesRepository.restoreQueue()
}
