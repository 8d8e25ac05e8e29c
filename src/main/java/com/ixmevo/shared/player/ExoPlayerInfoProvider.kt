/*
 * Exposes the current episode's length and playback position as Long values.
 */
package com.ixmevo.shared.player

interface ExoPlayerInfoProvider {
    fun currentEpisodeLength(): Long
    fun exoPlayerPosition(): Long
}
