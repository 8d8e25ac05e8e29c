/*
 * Queues the episode next or last when initializePlayer is false; otherwise it expands the player,
 * makes the episode current and starts playback.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.feature.common.EpisodeUIModel

import kotlinx.coroutines.withContext

internal suspend fun SwitchToNextEpisode.playNextOrLast(
    initializePlayer: Boolean, updatedEpisode: EpisodeUIModel, next: Boolean
) {
    if (initializePlayer.not()) {
        if (next) {
            playlistQueue.playNext(updatedEpisode)
        } else {
            playlistQueue.playLast(updatedEpisode)
        }
    } else {
        _expandPlayer.tryEmit(true)
        playlistQueue.setCurrentEpisode(updatedEpisode)
        // The playback commands switch to mainDispatcher, and the suspending caller resumes
        // afterwards.
        withContext(mainDispatcher) {
            sendPlayPauseCommand()
            mediaController?.play()
        }
    }
}
