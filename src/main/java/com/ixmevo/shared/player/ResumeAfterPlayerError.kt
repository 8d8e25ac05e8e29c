/*
 * Delegates to the receiver's resumePlayingWithNewUrl and adds no logic of its own.
 */
package com.ixmevo.shared.player

suspend fun SwitchToNextEpisode.resumeAfterPlayerError() {
    resumePlayingWithNewUrl()
}
