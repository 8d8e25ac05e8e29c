/*
 * Turns a Media3 player state and an optional playing flag into a play-button state; unknown or
 * null states become Idle.
 */
package com.ixmevo.ui.player.playButton

import androidx.media3.common.Player

enum class PlaybackState {
    Idle,
    Buffering,
    Continue,
    Playing,
    Ended ;

    companion object {
        // ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended
        fun fromExoPlayerState(exoPlayerState: Int?, isPlaying: Boolean?) = when (exoPlayerState) {
            Player.STATE_IDLE -> Idle
            Player.STATE_BUFFERING -> Buffering
            // Ready with isPlaying false gives Continue, while a null flag falls back to Idle
            // instead.
            Player.STATE_READY -> if (isPlaying == true) {
                Playing
            } else if (isPlaying == false) {
                Continue
            } else {
                Idle
            }
            Player.STATE_ENDED -> Ended
            else -> Idle
        }
    }
}
