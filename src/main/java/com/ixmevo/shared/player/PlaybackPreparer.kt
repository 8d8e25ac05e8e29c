/*
 * Handles media-session prepare requests, such as those from Android Auto, by media id or by
 * search query. A media id request first loads the offline episodes on the IO dispatcher. If the
 * audio source already holds that id, it plays from there; otherwise it builds a queue for the id
 * and hands the matching episode to switchToNextEpisode. Playing from the audio source turns every
 * metadata entry into a MediaSource for an ExoPlayer, or into a media item for a CastPlayer, then
 * starts at the requested item and its saved position. Search requests resolve an episode first
 * and then reuse the media id path.
 */
package com.ixmevo.shared.player

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.FilteringHlsPlaylistParserFactory
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import com.ixmevo.shared.feature.queue.getStreamType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(UnstableApi::class)
class PlaybackPreparer(
    private val audioSource: AudioSource,
    private val switchToNextEpisode: SwitchToNextEpisode,
    private val currentPlayer: CurrentPlayer,
    private val onlineSource: DataSource.Factory,
    private val offlineSource: DataSource.Factory,
    private val episodesStorage: EpisodesStorage,
    private val playFromVoiceSearch: PlayFromVoiceSearch,
    private val listeningCache: Cache<Long, Long>,
    val playerQueueFromId: PlayerQueueFromId
) {
    /**
     * Main-dispatcher scope for search requests, so the non-IO steps of onPrepareFromMediaId run
     * on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    suspend fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?,
    ) {
        // The downloaded list is passed on so that getFactory can pick a data source for each
        // item.
        val downloaded = withContext(Dispatchers.IO) {
            episodesStorage.getOfflineEpisodes().data
        }
        val androidAutoMediaId = AndroidAutoMediaId.fromId(mediaId)
        // Only the id part decides whether the loaded audio source can serve the request; the id
        // kind then picks the branch.
        if (audioSource.hasMediaById(androidAutoMediaId.mediaId)) {
            when (androidAutoMediaId) {
                is AndroidAutoMediaId.RegularId -> playFromAudioSource(mediaId, downloaded, playWhenReady)
                else -> {
                    // Any other id kind switches the current episode instead of rebuilding the
                    // sources; toLong throws NumberFormatException on a non-numeric id.
                    switchToNextEpisode.changeCurrentEpisode(androidAutoMediaId.mediaId.toLong())
                }
            }
        } else {
            val queue =
                withContext(Dispatchers.IO) {
                    playerQueueFromId.getQueue(androidAutoMediaId)
                }
            // If the queue lacks the id, EpisodeUIModel.empty() is passed, so
            // initializePlayerAndPlay still runs.
            val startEpisodeInPlayQueue = queue.find { it.id == androidAutoMediaId.mediaId.toLong() }
            switchToNextEpisode.initializePlayerAndPlay(
                startEpisodeInPlayQueue ?: EpisodeUIModel.empty(),
            )
        }
    }

    /**
     * Rebuilds the active player's whole playlist from the audio source, positioned on mediaId.
     */
    private fun playFromAudioSource(
        mediaId: String,
        downloadedEpisodes: List<EpisodeUIModel>?,
        playWhenReady: Boolean,
    ) {
        val androidAutoMediaId = AndroidAutoMediaId.fromId(mediaId)
        // Work is deferred until the audio source is loaded. If no entry carries the id, or no
        // player is set, nothing is prepared.
        audioSource.whenReady {
            audioSource.firstOrNull { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == androidAutoMediaId.mediaId
            }
                ?.let { _ ->
                    currentPlayer.player.value?.let { (activePlayer, previousPlayer) ->
                        previousPlayer?.pause()
                        // The previous player is paused first so that it does not keep playing
                        // alongside the active one.
                        if (activePlayer is ExoPlayer) {
                            // Start position comes from the current playing episode and the
                            // listening cache, and applies to the item at indexToPlay.
                            val startAt =
                                audioSource.currentPlayingEpisode.getStartPlayAtForExoplayer(
                                    listeningCache
                                )
                            // Each item gets its own data source factory, so downloaded and
                            // streamed episodes can share one playlist.
                            val sources = audioSource.map { getSource(it, getFactory(it, downloadedEpisodes)) }
                            val indexToPlay = audioSource.indexOfFirst { it.getId() == androidAutoMediaId.mediaId }
                            activePlayer.setMediaSources(
                                sources,
                                indexToPlay,
                                startAt
                            )
                            activePlayer.prepare()
                            // stopAfterCurrent is a one-shot flag: this preparation stays paused,
                            // and the flag is cleared so the next one follows playWhenReady.
                            if (switchToNextEpisode.stopAfterCurrent) {
                                activePlayer.playWhenReady = false
                                switchToNextEpisode.stopAfterCurrent(false)
                            } else {
                                activePlayer.playWhenReady = playWhenReady
                            }
                        } else if (activePlayer is CastPlayer) {
                            val startAt =
                                audioSource.currentPlayingEpisode.getStartPlayAtForExoplayer(
                                    listeningCache
                                )
                            // The Cast branch builds plain media items, so it makes no
                            // online/offline choice and never sets playWhenReady.
                            val sources = audioSource.map { MediaItemConverter.toMediaItem(it) }
                            val indexToPlay = audioSource.indexOfFirst { it.getId() == androidAutoMediaId.mediaId }
                            activePlayer.setMediaItems(
                                sources,
                                indexToPlay,
                                startAt
                            )
                            activePlayer.prepare()
                        }
                    }
                }
        }
    }

    /**
     * Picks the media source type from the item's stream type; anything that is neither HLS nor
     * Smooth Streaming is treated as progressive.
     */
    private fun getSource(item: MediaMetadataCompat, factory: DataSource.Factory): MediaSource =
        when (item.getStreamType()) {
            is HLS ->
                HlsMediaSource.Factory(factory)
                    .setPlaylistParserFactory(
                        FilteringHlsPlaylistParserFactory(
                            DefaultHlsPlaylistParserFactory(),
                            listOf(StreamKey(0, 0)),
                        )
                    )
                    .createMediaSource(MediaItemConverter.toMediaItem(item))
            is SmoothStream ->
                SsMediaSource.Factory(factory)
                    .createMediaSource(MediaItemConverter.toMediaItem(item))
            else ->
                ProgressiveMediaSource.Factory(factory)
                    .createMediaSource(MediaItemConverter.toMediaItem(item))
        }

    /**
     * Chooses offline when the list is null or when an episode's downloadId matches the item id;
     * otherwise it chooses online.
     */
    private fun getFactory(
        mediaItem: MediaMetadataCompat,
        downloadedEpisodes: List<EpisodeUIModel>?,
    ): DataSource.Factory {
        return if (downloadedEpisodes == null) {
            offlineSource
        } else if (downloadedEpisodes.any { it.downloadId == mediaItem.getId() }) {
            offlineSource
        } else {
            onlineSource
        }
    }

    /**
     * Returns at once and does the lookup in coroutineScope; if no episode is found, the request
     * is silently dropped.
     */
    fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        coroutineScope.launch {
            val result = playFromVoiceSearch.findBestEpisode(query, "")
            if (result != null) {
                // Extras are not forwarded, and the episode id is turned back into a media id
                // string.
                onPrepareFromMediaId(result.id.toString(), playWhenReady, null)
            }
        }
    }

    /**
     * Always returns false, so no custom command is reported as handled.
     */
    fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?,
    ) = false

    /**
     * Bitmask of advertised actions; preparing from a URI is not included, which matches the empty
     * onPrepareFromUri.
     */
    fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    /**
     * Does nothing; URI requests are ignored.
     */
    fun onPrepareFromUri(
        uri: Uri,
        playWhenReady: Boolean,
        extras: Bundle?,
    ) {
    }
}
