/*
 * Turns episode cell actions into calls on the player, download and playlist view models. The
 * player and download models may be null, and calls on a missing one are skipped silently. The
 * playlist model is required. Subclasses can override every action except removeFromQueue.
 */
package com.ixmevo.ui.common

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.playList.PlayListViewModel

abstract class EpisodeCellOnClickHandler constructor(
    private val playerViewModel: PlayerViewModel?,
    private val downloadingViewModel: DownloadingViewModel?,
    private val playListViewModel: PlayListViewModel,
) {
    open fun playEpisode(episode: EpisodeUIModel) {
        this.playerViewModel?.changeCurrentEpisode(episode)
    }

    open fun pauseEpisode(episode: EpisodeUIModel) {
        this.playerViewModel?.pause()
    }

    open fun toggleDownloadEpisode(episode: EpisodeUIModel, screenName: String) {
        // Downloaded is matched by equality and Downloading by type; both ask for removal
        // confirmation, while NotDownloaded, Queued and Failed go to the download toggle.
        if (episode.state == EpisodeDownloadState.Downloaded ||
            (episode.state is EpisodeDownloadState.Downloading)
        ) {
            this.downloadingViewModel?.showRemoveConfirmationDialog(episode)
        } else {
            this.downloadingViewModel?.toggleEpisodeDownload(episode, screenName)
        }
    }

    open fun playNext(episode: EpisodeUIModel) {
        // A fixed source label is sent whatever screen the action came from; playLast does the
        // same.
        this.playerViewModel?.playNext(episode, "Episode Home")
    }

    open fun playLast(episode: EpisodeUIModel) {
        this.playerViewModel?.playLast(episode, "Episode Home")
    }

    open fun markAsPlayed(episode: EpisodeUIModel) {
        this.playerViewModel?.baseMarkAsPlayed(episode)
    }

    open fun redownload(episode: EpisodeUIModel) {
        this.downloadingViewModel?.redownload(episode)
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        this.playerViewModel?.removeFromQueue(episode)
    }

    open fun saveListenLater(episode: EpisodeUIModel, screenName: String) {
        // isSaved decides between removing the episode from the save list and adding it.
        if (episode.isSaved) {
            playListViewModel.removeFromSaveList(episode, screenName)
        } else {
            playListViewModel.saveToSaveList(episode, screenName)
        }
    }

}
