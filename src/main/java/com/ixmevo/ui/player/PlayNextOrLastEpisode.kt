package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel

/**
 * Queues the episode to be played next or last, or starts a new queue with it and plays it
 * when the player has to be initialized.
 */
suspend fun SwitchToNextEpisode.playNextOrLastEpisode(
    initializePlayer: Boolean,
    episode: EpisodeUIModel,
    next: Boolean
) {
    // Without initialization the episode joins the current queue, either right after the playing
    // one or at its end.
    if (!initializePlayer) {
        if (next) playlistQueue.playNext(episode) else playlistQueue.playLast(episode)
    } else {
        // add to empty/new queue
        _expandPlayer.tryEmit(true)
        // The queue is replaced by this one episode, starting at index 0, before the play command
        // is sent.
        playlistQueue.initialize(0, listOf(episode))
        sendPlayCommand()
    }
}
