/*
 * Immutable snapshot of the player's playing flag, position, duration, media id and playback
 * state.
 */
package com.ixmevo.shared.player

data class PlaybackUpdate(val isPlaying: Boolean,
                          val playbackPosition: Long,
                          val duration: Long,
                          val positionChanged: Boolean,
                          val mediaId: String?,
                          val playbackState: Int,)
