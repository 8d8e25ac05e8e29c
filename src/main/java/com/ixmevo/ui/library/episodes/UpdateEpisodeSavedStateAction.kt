/*
 * Applies one playlist view event to an episode, and only when the event's episode id matches.
 * DoneAdding marks the episode saved and DoneRemoving marks it unsaved. Any other event, including
 * null, leaves isSaved untouched.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.ui.playList.PlayListViewModel.ViewEvent

class UpdateEpisodeSavedStateAction(private val savedEvent: ViewEvent?) : (EpisodeModelCompose) -> Unit {
    override fun invoke(episode: EpisodeModelCompose) {
        if (savedEvent is ViewEvent.DoneAdding && savedEvent.episode.id == episode.id) {
            episode.episodeUIModel.isSaved = true
        }
        if (savedEvent is ViewEvent.DoneRemoving && savedEvent.episode.id == episode.id) {
            episode.episodeUIModel.isSaved = false
        }
    }
}
