/*
 * Moves the playlist queue's current episode to the given episode id.
 */
package com.ixmevo.shared.player

fun SwitchToNextEpisode.changeCurrentEpisode(episodeId: Long) {
    playlistQueue.changeCurrentEpisode(episodeId)
}
