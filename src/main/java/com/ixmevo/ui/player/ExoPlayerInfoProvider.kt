/*
 * Gives the player's current position and the current episode's length.
 */
package com.ixmevo.ui.player

interface ExoPlayerInfoProvider {
    fun exoPlayerPosition(): Long
    fun currentEpisodeLength(): Long
}
