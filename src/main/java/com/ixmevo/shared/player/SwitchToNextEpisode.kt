/*
 * Drives episode playback from a PlaylistQueue. A Player.Listener is moved onto whichever player
 * CurrentPlayer emits, and it reacts to finished items, seeks, end of playback and HTTP errors by
 * advancing or reloading the queue. Most user actions change the queue first, then call
 * persistQueue to save it with the ExoPlayer position, then call sendPlayPauseCommand.
 * sendPlayPauseCommand turns the whole playlist into Media3 items and either plays or, when
 * stopAfterCurrent is set, pauses once and resets that flag. Observers read UI state through
 * showPlayer, expandPlayer, resetSleepTimer and playerStates.
 */
package com.ixmevo.shared.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.analytics.facade.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event

import java.util.Collections

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SwitchToNextEpisode(
    private val exoPlayer: ExoPlayer,
    dispatchersProvider: DispatchersProvider,
    private val coroutineContext: CoroutineContext,
    private val episodesStorage: EpisodesStorage,
    private val currentPlayer: CurrentPlayer,
    internal val playlistQueue: PlaylistQueue,
    internal val userSettingsDataStorage: UserSettingsDataStorage,
    private val listeningCache: Cache<Long, Long>,
    internal val dialogSender: DialogSender,
    private val playerMediaAnalyticsTracker: PlayerMediaAnalyticsTrackerFacade,
    internal val markAsPlayedManager: MarkAsPlayedManager,
    private val episodesRepository: EpisodesRepository,
    private val playerPlaybackFlow: PlayerPlaybackFlow,
    internal val getEpisodeStreamUrl: GetEpisodeStreamUrl,
) {
    var mediaController: MediaController? = null
    val showPlayer: LiveData<Boolean> get() = _showPlayer
    internal val _showPlayer: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The single extra buffer slot lets a non-suspending emit hold one value for a slow collector
     * instead of dropping it.
     */
    internal val _expandPlayer = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val expandPlayer: SharedFlow<Boolean> = _expandPlayer.asSharedFlow()
    internal val _currentPlaying = playlistQueue.currentEpisode
    private val _manualQueue = playlistQueue.manualQueue
    /**
     * When true, the next sendPlayPauseCommand loads the playlist but pauses instead of playing,
     * then sets this back to false.
     */
    private val _stopAfterCurrent = MutableStateFlow(false)
    val stopAfterCurrent get() = _stopAfterCurrent.value
    val resetSleepTimer: LiveData<Event<Boolean>> get() = _resetSleepTimer
    internal val _resetSleepTimer = MutableLiveData<Event<Boolean>>()
    val playerStates: LiveData<Pair<Int, Boolean>> get() = _playerStates
    /**
     * Holds (playback state, isPlaying). Each callback replaces one half and carries over the
     * other half from the previous value.
     */
    private val _playerStates = MutableLiveData<Pair<Int, Boolean>>()
    private val ioDispatcher: CoroutineDispatcher = dispatchersProvider.io
    internal val mainDispatcher: CoroutineDispatcher = dispatchersProvider.main
    /**
     * Launches that name no dispatcher run on the main dispatcher, which is needed for the direct
     * LiveData value assignments made inside them.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + mainDispatcher)

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // An automatic transition means the previous episode ended on its own. Auto-delete and
            // mark-as-played read the current episode synchronously, before resumeNext's coroutine
            // advances the queue.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                handleEpisodeAutoDelete(playlistQueue.getCurrentPlaying())
                markEpisodeAsPlayed()
                resumeNext()
            }
            // A seek transition means the player jumped to another loaded item, so the queue
            // follows it by id. toLong throws if the media id is not numeric.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK && mediaItem != null) {
                changeCurrentEpisode(mediaItem.mediaId.toLong())
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Defaults to not playing when no pair has been stored yet.
            val isPlaying = _playerStates.value?.second ?: false
            _playerStates.value = Pair(playbackState, isPlaying)
            when (playbackState) {
                ExoPlayer.STATE_ENDED -> {
                    // An ENDED state with no current media item does nothing, for example after
                    // clearMediaItems has emptied the player.
                    currentPlayer.player.value?.first?.currentMediaItem?.let {
                        markEpisodeAsPlayed()
                        // With nothing left in any queue, the session is torn down; otherwise the
                        // next episode is loaded.
                        if (playlistQueue.areAllQueuesEmpty()) {
                            coroutineScope.launch { clear() }
                        } else {
                            resumeNext()
                        }
                    }
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val playbackState = _playerStates.value?.first ?: Player.STATE_IDLE
            _playerStates.value = Pair(playbackState, isPlaying)
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            // onEvents runs after the individual callbacks of the same batch, so this overwrites
            // the pair with the player's actual values.
            _playerStates.value = Pair(player.playbackState, player.isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only a bad HTTP status triggers recovery: a new stream URL is fetched for the
            // current episode and the playlist is reloaded. Other errors are only passed on to
            // super.
            if (error is ExoPlaybackException && error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
                coroutineScope.launch {
                    resumePlayingWithNewUrl()
                }
            }
            super.onPlayerError(error)
        }
    }

    init {
        coroutineScope.launch {
            // A true emission from storage wipes the local queue and player state through clear.
            episodesStorage.queueRemoved.collect { removed ->
                if (removed) clear()
            }
        }

        // The pair holds the new player first and the previous one second, so the listener is
        // attached to the new player and detached from the old one.
        currentPlayer.player.observeForever {
            it.first.addListener(listener)
            it.second?.removeListener(listener)
        }

        coroutineScope.launch(coroutineContext) {
            playlistQueue.restore()
            // The player is shown only if the restored queue has a non-empty current episode. This
            // happens before the remote sync is started.
            _showPlayer.value = _currentPlaying.value?.isEmpty() == false
            playlistQueue.synchronizeFromRemote()
        }

        if (mediaController?.isPlaying == true) {
            _showPlayer.value = true
        }
    }

    /**
     * episodeFinishedPlaying moves the queue on. A non-empty new current episode is saved and
     * played; otherwise everything is cleared.
     */
    fun resumeNext() {
        coroutineScope.launch {
            playlistQueue.episodeFinishedPlaying()
            if (!playlistQueue.getCurrentPlaying().isEmpty()) {
                persistQueue()
                sendPlayPauseCommand()
            } else {
                clear()
            }
        }
    }

    fun resumePlaying() {
        sendPlayPauseCommand()
    }

    fun changeCurrentEpisode(episodeId: Long) {
        coroutineScope.launch {
            // The queue change runs on IO. The persist and reload that follow run back on the main
            // dispatcher.
            withContext(ioDispatcher) {
                playlistQueue.changeCurrentEpisode(episodeId)
            }
            persistQueue()
            sendPlayPauseCommand()
        }
    }

    fun pause() {
        currentPlayer.player.value?.first?.pause()
    }

    fun initializePlayerAndPlay(
        episode: EpisodeUIModel,
        queueMode: AutomaticQueueFetcher.Mode = AutomaticQueueFetcher.Mode.Backend,
        shouldExpandPlayer: Boolean = true,
    ) {
        // A failure (the stream URL included) offers a retry instead of playing: see playEpisodeWithFallback.
        coroutineScope.launch {
            playEpisodeWithFallback(episode, shouldExpandPlayer, queueMode)
        }
    }

    /**
     * Does nothing when there is no current episode. The player command is sent from the main
     * dispatcher because it touches the player and LiveData.
     */
    suspend fun resumePlayingWithNewUrl() {
        withContext(ioDispatcher) {
            playlistQueue.currentEpisode.value?.let {
                val episode = getEpisodeStreamUrl.invoke(it)
                playlistQueue.setCurrentEpisode(episode)
                withContext(mainDispatcher) {
                    sendPlayPauseCommand()
                }
            }
        }
    }

    fun playNextOrLast(next: Boolean, episode: EpisodeUIModel) {
        coroutineScope.launch(coroutineContext) {
            // play immediately after adding if the player is idle or ended and no episode is current
            val playImmediately = if (exoPlayer.playbackState == Player.STATE_ENDED ||
                exoPlayer.playbackState == Player.STATE_IDLE)
                    playlistQueue.getCurrentPlaying().isEmpty() else false
            // The stream URL is resolved before the episode enters the queue, and the queue type
            // marks it as a manual-queue entry.
            val episodeUpdated = getEpisodeStreamUrl.invoke(episode)
            episodeUpdated.queueType = PlaylistItem.ManualQueueType
            _showPlayer.value = true
            withContext(ioDispatcher) {
                if (next) {
                    playlistQueue.playNext(episodeUpdated)
                } else {
                    playlistQueue.playLast(episodeUpdated)
                }
                if (playImmediately) {
                    withContext(mainDispatcher) {
                        sendPlayPauseCommand()
                    }
                }
            }
            persistQueue()
        }
    }

    fun baseMarkAsPlayed(episode: EpisodeUIModel) {
        coroutineScope.launch(coroutineContext) {
            // The current episode is captured before removal so the id comparison uses the episode
            // that was playing.
            val currentPlaying = playlistQueue.getCurrentPlaying()
            playlistQueue.removeFromQueue(episode)
            persistQueue()
            if (episode.id == currentPlaying.id) {
                // If playback was paused, the next episode is loaded but left paused; if it was
                // playing, playback continues.
                _stopAfterCurrent.value = !exoPlayer.isPlaying
                resumeNext()
            }
            withContext(ioDispatcher) {
                markAsPlayedManager.asPlayed(episode, false)
            }
        }
    }

    /**
     * The two items are swapped, not moved. Dropping the first of four items onto the fourth
     * exchanges them and leaves the middle two in place. An unknown id gives an index of -1, which
     * makes Collections.swap throw.
     */
    fun manualQueueItemMoved(sourceId: Long, targetId: Long) {
        val episodes = _manualQueue.value
        val fromIndex = episodes.indexOfFirst { it.id == sourceId }
        val toIndex = episodes.indexOfFirst { it.id == targetId }
        Collections.swap(episodes, fromIndex, toIndex)
        persistQueue()
    }

    suspend fun clear() {
        // Deleting stored queue items is launched on IO and not awaited, so the in-memory reset
        // below happens at once.
        coroutineScope.launch(ioDispatcher + coroutineContext) {
            episodesStorage.removeAllQueueItems()
        }
        currentPlayer.player.value?.first?.clearMediaItems()
        playlistQueue.clear()
        _showPlayer.value = false
        // Resetting the flag keeps a later session from starting paused.
        _stopAfterCurrent.value = false
    }

    fun stopAfterCurrent(stopAfterCurrent: Boolean) {
        _stopAfterCurrent.value = stopAfterCurrent
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        playlistQueue.removeFromQueue(episode)
        persistQueue()
    }

    internal fun sendPlayPauseCommand() {
        // The whole playlist is loaded every time. The player starts at index 0, at the position
        // getStartPlayAtForExoplayer derives for the current episode from listeningCache.
        val playlist = playlistQueue.getPlaylist()
        currentPlayer.player.value?.first?.let { player ->
            player.setMediaItems(
                playlist.map {
                    Media3ItemConverter.episodeToMedia3Item(
                        it,
                        AndroidAutoMediaId.fromId(it.id.toString()),
                        { url -> playerMediaAnalyticsTracker.logLastSetUri(url) }
                    )
                },
                0,
                playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache)
            )
            player.prepare()
        }
        // A pending stop-after-current pauses this load, fires a sleep-timer reset event and
        // clears the flag, so it applies only once.
        if (stopAfterCurrent) {
            _resetSleepTimer.value = Event(true)
            stopAfterCurrent(false)
            // The Cast player is paused after a delay of 500ms
            if (currentPlayer.player.value?.first is CastPlayer) {
                coroutineScope.launch {
                    delay(500L)
                    currentPlayer.player.value?.first?.pause()
                }
            } else {
                currentPlayer.player.value?.first?.pause()
            }
        } else {
            currentPlayer.player.value?.first?.play()
        }
    }

    private fun markEpisodeAsPlayed() {
        // The episode is read synchronously and the IO marking works on that captured object. The
        // played event is emitted at once with the id as a string.
        val currentEpisode = playlistQueue.getCurrentPlaying()
        coroutineScope.launch(ioDispatcher + coroutineContext) {
            markAsPlayedManager.asPlayed(currentEpisode, false)
        }
        playerPlaybackFlow.emitPlayed(currentEpisode.id.toString())
    }

    /**
     * The default is evaluated at each call and reads the local ExoPlayer's position, even when
     * the active player is a CastPlayer.
     */
    internal fun persistQueue(currentTime: Long = exoPlayer.currentPosition) {
        playlistQueue.persistQueue(currentTime)
    }

    /**
     * Not downloaded: nothing happens. No stored preference: the user is asked. Preference set:
     * the download is removed only when shouldAutoClearDownloads is exactly true, so null counts
     * as no.
     */
    private fun handleEpisodeAutoDelete(currentEpisode: EpisodeUIModel) {
        coroutineScope.launch(ioDispatcher) {
            if (!episodesStorage.isEpisodeDownloaded(currentEpisode))
                return@launch
            if (!userSettingsDataStorage.isClearDownloadsUserPreferenceSet()) {
                displayClearDownloadsDialog(currentEpisode)
                return@launch
            }
            if (userSettingsDataStorage.shouldAutoClearDownloads() == true)
                removeDownload(currentEpisode)
        }
    }

    /**
     * Accepting stores the preference as true and removes this download. Declining stores false
     * and keeps the file.
     */
    private fun displayClearDownloadsDialog(currentEpisode: EpisodeUIModel) {
        dialogSender.send(
            IxmevoDialogs.clearDownloadsDialog(
                {
                    coroutineScope.launch {
                        userSettingsDataStorage.setClearDownloadsUserPreference(true)
                    }
                    removeDownload(currentEpisode)
                },
                {
                    coroutineScope.launch {
                        userSettingsDataStorage.setClearDownloadsUserPreference(false)
                    }
                }
            )
        )
    }

    private fun removeDownload(episode: EpisodeUIModel) {
        try {
            // The removal is launched on IO and not awaited.
            coroutineScope.launch(ioDispatcher) {
                episodesStorage.removeDownload(episode)
            }
        } catch (e: Exception) {
            e.logThrowable()
        }
    }
}
