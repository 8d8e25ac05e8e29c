/*
 * Mirrors a PlaylistQueue as a flat list of MediaMetadataCompat entries and passes all queue reads
 * and edits on to the queue. The suspend edits, initialize and restore rebuild that list
 * afterwards. removeFromQueue, item moves, clear and switchToNextEpisode change only the queue, so
 * iterator and hasMediaById see the list as it was at the last rebuild.
 */
package com.ixmevo.player.queue

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.R
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.utils.getId
import com.ixmevo.utils.isValidUrl
import com.squareup.picasso.Picasso
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class PlaylistSource(
    private val context: Context,
    private val playlistQueue: PlaylistQueue
) : AbstractAudioSource() {
    private val playlist: MutableList<MediaMetadataCompat> = mutableListOf()

    override fun getAutomaticQueue() =
        playlistQueue.getAutomaticQueue()

    override fun getManualQueue() =
        playlistQueue.getManualQueue()

    override fun getCurrentPlayingEpisode() =
        playlistQueue.getCurrentPlaying()

    override suspend fun playNext(episode: EpisodeUIModel?) {
        playlistQueue.playNext(episode)
        updateExoPlayerList()
    }

    override suspend fun playLast(episode: EpisodeUIModel?) {
        playlistQueue.playLast(episode)
        updateExoPlayerList()
    }

    override suspend fun changeCurrentEpisode(episodeId: Long) {
        playlistQueue.changeCurrentEpisode(episodeId)
        updateExoPlayerList()
    }

    override fun removeFromQueue(episode: EpisodeUIModel) {
        playlistQueue.removeFromQueue(episode)
    }

    /**
     * Lets the queue move past the finished episode, then returns its new current episode without
     * rebuilding the metadata list.
     */
    override suspend fun switchToNextEpisode(): EpisodeUIModel? {
        playlistQueue.episodeFinishedPlaying()
        return playlistQueue.getCurrentPlaying()
    }

    /**
     * Judged by the current episode alone, not by the manual or automatic queues.
     */
    override fun isEmpty() =
        playlistQueue.getCurrentPlaying().isEmpty

    /**
     * Only finds episodes that were present at the last rebuild of the metadata list.
     */
    override fun hasMediaById(id: String) =
        playlist.any {
            it.getId() == id
        }

    override suspend fun initialize(startIndex: Int, items: List<EpisodeUIModel>?) {
        playlistQueue.initialize(startIndex, items)
        setStateAndExoplayerPlaylist()
    }

    override suspend fun restore(
        currentEpisode: EpisodeUIModel?,
        manualQueue: List<EpisodeUIModel>?,
        automaticQueue: List<EpisodeUIModel>?
    ) {
        playlistQueue.restore(currentEpisode, manualQueue, automaticQueue)
        setStateAndExoplayerPlaylist()
    }

    override fun iterator() =
        playlist.iterator()

    override fun automaticQueueItemMoved(from: Int, to: Int) =
        playlistQueue.automaticQueueItemMoved(from, to)

    override fun manualQueueItemMoved(from: Int, to: Int) =
        playlistQueue.manualQueueItemMoved(from, to)

    override fun clear() {
        playlistQueue.clear()
    }

    /**
     * Shared by initialize and restore: marks the source initialized, then builds the metadata
     * list from the freshly set queue.
     */
    private suspend fun setStateAndExoplayerPlaylist() {
        if (state != STATE_INITIALIZED) {
            state = STATE_INITIALIZED
        }
        updateExoPlayerList()
    }

    private suspend fun updateExoPlayerList() {
        // The list is replaced, not appended to, and because it is cleared before loading, an
        // exception thrown while loading leaves it empty.
        playlist.clear()
        // Order matters here: with current A, manual [B] and automatic [C, D] this yields [A, B,
        // C, D], and awaitAll keeps that order in its result.
        val episodes =
            listOf(playlistQueue.getCurrentPlaying()) +
                    playlistQueue.getManualQueue() +
                    playlistQueue.getAutomaticQueue()
        // metadata (including artwork) is loaded in parallel on the IO dispatcher
        val mediaData = withContext(Dispatchers.IO) {
            episodes.map { it ->
                async {
                    getMediaMetadata(it, context)
                }
            }.awaitAll()
        }
        playlist.addAll(mediaData)
    }

    companion object {
        /**
         * Builds the playback metadata for one episode; context is needed only to label premium
         * episodes.
         */
        fun getMediaMetadata(
            episode: EpisodeUIModel,
            context: Context? = null,
        ): MediaMetadataCompat {
            // A null or invalid imageUrl leaves image null for the artwork load, while the raw
            // imageUrl is still stored as the art URI below.
            val image = if (episode.imageUrl != null && episode.imageUrl.isValidUrl()) {
                episode.imageUrl
            } else {
                null
            }
            // artwork is loaded synchronously
            val imageBitmap = try {
                // The artwork is scaled to 144 by 144, get() blocks the calling thread, and an
                // IOException just leaves the entry without a bitmap.
                Picasso.get().load(image).resize(144, 144)
                    .placeholder(R.drawable.loading_state).get()
            } catch (e: IOException) {
                null
            }

            // Genre is an empty string for free episodes, and for premium ones it is the premium
            // label, or null when no context was passed.
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episode.podcastTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.podcastTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.imageUrl)
                .putString(
                    MediaMetadataCompat.METADATA_KEY_GENRE,
                    if (!episode.isPremium) "" else context?.getString(R.string.premium)
                )
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.podcastTitle)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, imageBitmap)
                .putStreamTypeAndURL(episode.streamType)
                .build()
        }
    }
}
