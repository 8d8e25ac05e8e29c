/*
 * Turns media-session prepare requests, given a media id or a search query, into a loaded queue on
 * whichever player is current. onPrepareFromMediaId reads the offline episodes on IO and parses
 * the id. If audioSource already holds the episode, a non-regular id only switches the current
 * episode, while a regular id reloads the player from audioSource. Otherwise a fresh queue is
 * built and handed to switchToNextEpisode. For ExoPlayer, each item gets a MediaSource picked by
 * stream type and backed by the offline or online factory, depending on the download list;
 * CastPlayer instead receives converted media items.
 */
package com.ixmevo.player.exoplayer

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.FilteringHlsPlaylistParserFactory
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixmevo.cast.MediaItemConverter
import com.ixmevo.data.repositories.Cache
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.player.queue.AndroidAutoMediaId
import com.ixmevo.player.queue.AudioSource
import com.ixmevo.player.queue.HLS
import com.ixmevo.player.queue.PlayerQueueFromId
import com.ixmevo.player.queue.SmoothStream
import com.ixmevo.player.queue.getStreamType
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.player.SwitchToNextEpisode
import com.ixmevo.utils.getId
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackPreparer(
    private val audioSource: AudioSource,
    private val switchToNextEpisode: SwitchToNextEpisode,
    private val currentPlayer: CurrentPlayer,
    private val onlineSource: DataSource.Factory,
    private val offlineSource: DataSource.Factory,
    private val episodesRepository: EpisodesRepository,
    private val playFromVoiceSearch: PlayFromVoiceSearch,
    private val listeningCache: Cache<Long, String>,
    private val playerQueueFromId: PlayerQueueFromId,
) {

    /**
     * Lets the non-suspending onPrepareFromSearch run the suspend media-id path on the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    suspend fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {

        // Read once per prepare and passed down to getFactory; a null list makes every item use
        // onlineSource.
        val downloadedEpisodes = withContext(Dispatchers.IO) {
            episodesRepository.getOfflineEpisodes().data
        }
        val parsedMediaId = AndroidAutoMediaId.fromId(mediaId)
        val episodeId = parsedMediaId.mediaId

        if (audioSource.hasMediaById(episodeId)) {
            // start playing regular ID or specific list ID
            if (parsedMediaId !is AndroidAutoMediaId.RegularId) {
                // The queue already holds this list-specific episode, so only the current episode
                // changes; toLong throws if the parsed id is not numeric.
                switchToNextEpisode.changeCurrentEpisode(episodeId.toLong())
                return
            }

            // The raw id is passed on and parsed again inside, so list prefixes are handled the
            // same way.
            playFromAudioSource(mediaId, downloadedEpisodes, playWhenReady)
        } else {
            // start creating a new playback queue based on the episode
            val queue = withContext(Dispatchers.IO) { playerQueueFromId.getQueue(parsedMediaId) }

            switchToNextEpisode.initializePlayerAndPlay(parsedMediaId.mediaId.toLong(), queue)
        }

    }

    private fun playFromAudioSource(mediaId: String, downloadedEpisodes: List<EpisodeUIModel>?, playWhenReady: Boolean) {
        val realMediaId = AndroidAutoMediaId.fromId(mediaId).mediaId
        // The work is deferred until audioSource is ready; if no item carries the parsed id, the
        // block returns without touching any player.
        audioSource.whenReady {
            audioSource.firstOrNull { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == realMediaId }
                ?: return@whenReady

            // The previous player is paused first, so that only the current one produces sound
            // after the switch.
            currentPlayer.player.value?.let { (player, previousPlayer) ->
                previousPlayer?.pause()

                if (player is ExoPlayer) {
                    // The resume position for the currently playing episode comes from
                    // listeningCache.
                    val startFrom =
                        audioSource.currentPlayingEpisode.getStartPlayAtForExoplayer(listeningCache)

                    // Every queue item gets its own source and factory, so downloaded and streamed
                    // episodes can be mixed in one queue.
                    val list = audioSource.map {
                        getSource(it, getFactory(it, downloadedEpisodes))
                    }
                    // The start index is the position of the first item whose id equals the parsed
                    // media id.
                    val indexOf = audioSource.indexOfFirst { it.id == realMediaId }

                    player.setMediaSources(list, indexOf, startFrom)
                    player.prepare()
                    // stopAfterCurrent is consumed once: the queue is prepared without autoplay
                    // and the flag is cleared, so the next prepare follows playWhenReady.
                    if (switchToNextEpisode.stopAfterCurrent) {
                        player.playWhenReady = false
                        switchToNextEpisode.stopAfterCurrent(false)
                    } else {
                        player.playWhenReady = playWhenReady
                    }
                } else if (player is CastPlayer) {

                    // Cast starts at the same cached position as local playback.
                    val startFrom =
                        audioSource.currentPlayingEpisode.getStartPlayAtForExoplayer(listeningCache)

                    val list = audioSource.map { MediaItemConverter.toMediaItem(it) }
                    val indexOf = audioSource.indexOfFirst { it.id == realMediaId }

                    player.setMediaItems(list, indexOf, startFrom)
                    player.prepare()
                }
            }
        }
    }

    /**
     * HLS and Smooth Streaming items get their adaptive source types, and any other stream type
     * falls back to progressive playback.
     */
    private fun getSource(it: MediaMetadataCompat, factory: DataSource.Factory): MediaSource {
        return when (it.getStreamType()) {
            is HLS -> HlsMediaSource.Factory(factory)
                .setPlaylistParserFactory(
                    FilteringHlsPlaylistParserFactory(
                        DefaultHlsPlaylistParserFactory(),
                        Collections.singletonList(StreamKey(0, 0))
                    )
                )
                .createMediaSource(MediaItemConverter.toMediaItem(it))

            is SmoothStream -> SsMediaSource.Factory(factory)
                .createMediaSource(MediaItemConverter.toMediaItem(it))
            else -> ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItemConverter.toMediaItem(it))
        }
    }

    private fun getFactory(
        mediaItem: MediaMetadataCompat,
        downloadedEpisodes: List<EpisodeUIModel>?
    ): DataSource.Factory {

        // The item counts as downloaded only if some offline episode's downloadId equals its id;
        // for example, downloads [downloadId 7] and an item id of 7 give index 0, which selects
        // offlineSource.
        val isNotDownloaded = (downloadedEpisodes?.indexOfFirst { it.downloadId == mediaItem.getId() } ?: -1) == -1

        return if (!isNotDownloaded) {
            offlineSource
        } else onlineSource
    }

    /**
     * The bit flags OR-ed here advertise to the session that prepare and play are supported by
     * media id and by search.
     */
    val supportedPrepareActions: Long
        get() = PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH

    /**
     * Fire-and-forget: extras are dropped, and if no episode matches the query, nothing is
     * prepared.
     */
    fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        coroutineScope.launch {
            val bestEpisodeFromQuery = playFromVoiceSearch.findBestEpisode(query)
            bestEpisodeFromQuery?.let {
                onPrepareFromMediaId(it.id.toString(), playWhenReady, null)
            }
        }
    }

    /**
     * Preparing from a Uri is accepted but does nothing.
     */
    fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

    /**
     * Returning false reports every custom command as unhandled.
     */
    fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        return false
    }

}
