/*
 * Delegates to the receiver's clear() and adds no logic of its own.
 */
package com.ixmevo.shared.player

suspend fun SwitchToNextEpisode.clearOnPlaybackStateChanged() {
    clear()
}
