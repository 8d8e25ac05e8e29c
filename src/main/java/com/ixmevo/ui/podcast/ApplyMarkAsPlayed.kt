/*
 * Marks one episode as played or unplayed by passing its UI model to the mark-as-played manager.
 */
package com.ixmevo.ui.podcast

import com.ixmevo.shared.feature.common.EpisodeModelCompose

suspend fun PodcastDetailsViewModel.applyMarkAsPlayed(markAsPlayed: Boolean, episode: EpisodeModelCompose) {
    val ui = episode.episodeUIModel
    if (markAsPlayed) {
        markAsPlayedManager.asPlayed(ui)
    } else {
        markAsPlayedManager.asUnplayed(ui)
    }
}
