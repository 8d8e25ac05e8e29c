/*
 * Points the shared playlist queue's current episode at the given episode id.
 */
package com.ixmevo.ui.player

suspend fun changeCurrentEpisodeInQueue(episode: SwitchToNextEpisode, episodeId: Long) {
    episode.playlistQueue.changeCurrentEpisode(episodeId)
}
