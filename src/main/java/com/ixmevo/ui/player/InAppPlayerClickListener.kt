/*
 * Handles clicks in the in-app player: closing it and opening episode or podcast details.
 */
package com.ixmevo.ui.player

interface InAppPlayerClickListener {
    fun closePlayer()
    fun openEpisodeDetails(id: Long)
    fun openPodcastDetails(id: Long)
}
