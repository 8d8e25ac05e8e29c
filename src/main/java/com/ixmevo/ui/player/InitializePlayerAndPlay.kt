/*
 * Builds a fresh queue from the playable episodes, saves it with its start position, publishes the
 * automatic queue and starts playback.
 */
package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel
import kotlinx.coroutines.withContext

suspend fun initializePlayerAndPlay(
    episode: SwitchToNextEpisode,
    playlist: List<EpisodeUIModel>,
    id: Long,
) {
    val playable = playlist.filter { it.canBePlayed }

    // Index within the filtered list, so it is -1 when the id is absent or not playable.
    val newIndex = playable.indexOfFirst { it.id == id }
    withContext(episode.ioDispatcher) {
        episode.playlistQueue.initialize(newIndex, playable)
    }
    episode.persistQueue(episode.playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer())

    episode._automaticQueue.value = episode.playlistQueue.getAutomaticQueue().toMutableList()
    episode.sendPlayCommand()
    episode.mediaController?.play()
}
