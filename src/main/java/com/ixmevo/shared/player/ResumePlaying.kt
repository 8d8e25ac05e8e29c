/*
 * Sends the play-pause command, then calls play on the controller if one is attached.
 */
package com.ixmevo.shared.player

internal fun SwitchToNextEpisode.resumePlaying() {
    sendPlayPauseCommand()
    mediaController?.play()
}
