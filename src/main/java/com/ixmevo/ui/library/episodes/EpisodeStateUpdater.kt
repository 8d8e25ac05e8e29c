/*
 * Mutates one episode's UI model in place: it first hands the model to the progress callback, then
 * sets the playing flag and download state from snapshots taken at construction.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState

class EpisodeStateUpdater(
    private val updatePlayingProgress: (EpisodeUIModel) -> Unit,
    private val currentlyPlaying: EpisodeUIModel?,
    private val playerPlaying: Boolean?,
    private val downloadsEvents: Map<String, EpisodeDownloadState>?,
) : (EpisodeModelCompose) -> Unit {

    override fun invoke(episode: EpisodeModelCompose) {
        updatePlayingProgress(episode.episodeUIModel)

        // True only when the ids match and playerPlaying is exactly true; a null player state
        // counts as not playing.
        episode.episodeUIModel.isPlaying =
            currentlyPlaying != null && currentlyPlaying.id == episode.id && playerPlaying == true

        episode.episodeUIModel.state = downloadsEvents?.get(episode.downloadId)
            ?: EpisodeDownloadState.NotDownloaded
    }

}
