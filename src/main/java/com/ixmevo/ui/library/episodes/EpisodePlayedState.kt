/*
 * Routes a played or unplayed toggle for one episode to the view model's mark-as-played manager.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeModelCompose

suspend fun LibraryEpisodesViewModel.setEpisodePlayedState(
    markAsPlayed: Boolean,
    episode: EpisodeModelCompose
) {
    if (markAsPlayed)
        markAsPlayedManager.asPlayed(episode.episodeUIModel)
    else
        markAsPlayedManager.asUnplayed(episode.episodeUIModel)
}
