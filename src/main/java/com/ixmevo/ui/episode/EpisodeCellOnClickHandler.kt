/*
 * Turns episode-row actions into calls on the player, download and playlist view models, and
 * subclasses may override the open methods. The player and download view models are nullable; when
 * one is null, its actions do nothing through safe calls. playListViewModel is required.
 */
package com.ixmevo.ui.episode

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.playList.PlayListViewModel

abstract class EpisodeCellOnClickHandler(
    private val playerViewModel: PlayerViewModel?,
    private val downloadingViewModel: DownloadingViewModel?,
    private val playListViewModel: PlayListViewModel
) {
    open fun playEpisode(episode: EpisodeUIModel) {
        playerViewModel?.changeCurrentEpisode(episode)
    }

    open fun pauseEpisode(episode: EpisodeUIModel) {
        playerViewModel?.pause()
    }

    open fun toggleDownloadEpisode(episode: EpisodeUIModel, screenName: String) {
        // Downloaded and Downloading lead to a removal confirmation; NotDownloaded, Queued and
        // Failed go to toggleEpisodeDownload, which also receives the screen name.
        if (episode.state != EpisodeDownloadState.Downloaded &&
            episode.state !is EpisodeDownloadState.Downloading
        ) {
            downloadingViewModel?.toggleEpisodeDownload(episode, screenName)
        } else {
            downloadingViewModel?.showRemoveConfirmationDialog(episode)
        }
    }

    open fun playNext(episode: EpisodeUIModel) {
        // Both playNext and playLast pass the fixed source label "Episode Home", whatever screen
        // the row is on.
        playerViewModel?.playNext(episode, "Episode Home")
    }

    open fun playLast(episode: EpisodeUIModel) {
        playerViewModel?.playLast(episode, "Episode Home")
    }

    fun redownload(episode: EpisodeUIModel) {
        downloadingViewModel?.redownload(episode)
    }

    open fun markAsPlayed(episode: EpisodeUIModel) {
        playerViewModel?.baseMarkAsPlayed(episode)
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        playerViewModel?.removeFromQueue(episode)
    }

    open fun saveListenLater(episode: EpisodeUIModel, screenName: String) {
        // isSaved picks the direction, so repeated taps alternate between removing the episode
        // from the saved list and adding it back.
        if (episode.isSaved) {
            playListViewModel.removeFromSaveList(episode, screenName)
        } else {
            playListViewModel.saveToSaveList(episode, screenName)
        }
    }
}
