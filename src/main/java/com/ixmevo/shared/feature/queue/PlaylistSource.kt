/*
 * Provides an audio source backed by an in-memory metadata list that is iterated in order and
 * searched by id. The currently playing episode is taken from PlaylistQueue.
 */
package com.ixmevo.shared.feature.queue

import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.player.AbstractAudioSource
import com.ixmevo.shared.player.getId

class PlaylistSource(private val playlistQueue: PlaylistQueue) : AbstractAudioSource() {

    private val playlist = mutableListOf<MediaMetadataCompat>()

    override fun iterator(): Iterator<MediaMetadataCompat> = playlist.iterator()

    override val currentPlayingEpisode: EpisodeUIModel get() = playlistQueue.getCurrentPlaying()

    /**
     * Scans the list with a linear search comparing each item's getId. It returns false when the
     * list is empty.
     */
    override fun hasMediaById(id: String): Boolean = playlist.any { id == it.getId() }
}
