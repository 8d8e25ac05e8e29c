/*
 * Starts playing an episode: it resolves the stream URL, sets the episode as the queue's current
 * one, shows the player and may expand it, then plays. For a newly chosen episode it also fetches
 * the automatic queue and persists it. Any exception is logged and shows a retry dialog.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.Event

suspend fun SwitchToNextEpisode.playEpisodeWithFallback(
    episode: EpisodeUIModel,
    shouldExpandPlayer: Boolean,
    queueMode: AutomaticQueueFetcher.Mode,
) {
    try {
        // Expand only when requested, unless this episode is already playing with the player shown
        val needToExpandPlayer =
            if ((_currentPlaying.value?.id == episode.id && _showPlayer.value != false) || !shouldExpandPlayer) {
                false
            } else {
                true
            }

        // This is read before the queue is updated, so it compares the episode against the one
        // playing beforehand.
        val isNewEpisode = _currentPlaying.value?.id != episode.id

        val episodeUpdated = getEpisodeStreamUrl(episode)

        playlistQueue.setCurrentEpisode(episodeUpdated)

        _resetSleepTimer.value = Event(true)

        _showPlayer.value = true
        _expandPlayer.tryEmit(needToExpandPlayer)

        sendPlayPauseCommand()

        mediaController?.play()
        if (isNewEpisode) {
            playlistQueue.fetchAutomaticQueue(queueMode)
            // The queue is persisted with the start position reported for the new current episode.
            persistQueue(playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer())
        }
    } catch (e: Exception) {
        e.logThrowable()
        dialogSender.send(
            IxmevoDialogs.errorFetchingStreamUrlDialog(
                {
                    // Retry restarts through initializePlayerAndPlay with the same arguments.
                    initializePlayerAndPlay(episode, queueMode, shouldExpandPlayer)
                },
                {},
            ),
        )
    }
}
