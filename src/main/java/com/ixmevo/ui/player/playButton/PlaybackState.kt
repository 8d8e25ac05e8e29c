package com.ixmevo.ui.player.playButton

enum class PlaybackState {
    Idle,
    Buffering,
    Continue,
    Playing,
    Ended ;

    companion object {
        // ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended
        fun fromExoPlayerState(exoPlayerState: Int?, isPlaying: Boolean?) = when (exoPlayerState) {
            1 -> Idle
            2 -> Buffering
            // Ready splits on isPlaying: paused becomes Continue, and an unknown (null) flag falls
            // back to Idle.
            3 -> if (isPlaying == true) {
                Playing
            } else if (isPlaying == false) {
                Continue
            } else {
                Idle
            }
            4 -> Ended
            else -> Idle
        }
    }
}
