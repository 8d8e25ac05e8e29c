/*
 * Iterable media catalogue that reports readiness, the current episode and whether a media id
 * exists.
 */
package com.ixmevo.shared.player

import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.shared.feature.common.EpisodeUIModel

interface AudioSource : Iterable<MediaMetadataCompat> {
    fun whenReady(performAction: (Boolean) -> Unit): Boolean
    val currentPlayingEpisode: EpisodeUIModel
    fun hasMediaById(id: String): Boolean
}
