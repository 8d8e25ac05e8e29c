/*
 * Callbacks that PlayingEpisodeBinder calls from the player card's close button and popup menu,
 * passing ids.
 */
package com.ixmevo.ui.playList

interface InAppPlayerClickListener {
    fun closePlayer()
    fun openPodcastDetails(id: Long)
    fun openEpisodeDetails(id: Long)
}
