/*
 * Declares the playback queue the player reads from. It iterates as MediaMetadataCompat and is
 * filled through initialize or restore. It keeps a current episode plus separate manual and
 * automatic queues that can be reordered, trimmed, cleared and advanced, and most filling and
 * advancing calls suspend.
 */
package com.ixmevo.player.queue

import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.ui.episode.EpisodeUIModel

interface AudioSource : Iterable<MediaMetadataCompat> {

    /**
     * It is important that subscribers are only notified when all of the
     * metadata is fully loaded.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    suspend fun initialize(
        startIndex: Int,
        items: List<EpisodeUIModel>
    )

    suspend fun playNext(episode: EpisodeUIModel)

    suspend fun playLast(episode: EpisodeUIModel)

    fun manualQueueItemMoved(from: Int, to: Int)

    fun automaticQueueItemMoved(from: Int, to: Int)

    fun clear()

    fun hasMediaById(id: String): Boolean

    fun getCurrentPlayingEpisode(): EpisodeUIModel

    /**
     * Takes the current episode and both queues apart, whereas initialize takes a single list and
     * a start index.
     */
    suspend fun restore(
        currentEpisode: EpisodeUIModel,
        manualQueue: List<EpisodeUIModel>,
        automaticQueue: List<EpisodeUIModel>
    )

    fun getAutomaticQueue(): List<EpisodeUIModel>

    fun getManualQueue(): List<EpisodeUIModel>

    fun removeFromQueue(episode: EpisodeUIModel)

    suspend fun changeCurrentEpisode(episodeId: Long)

    suspend fun switchToNextEpisode(): EpisodeUIModel?

    fun isEmpty(): Boolean
}
