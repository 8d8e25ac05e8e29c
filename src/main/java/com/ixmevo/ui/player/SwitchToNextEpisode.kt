/*
 * Keeps the episode playback queue in step with the active Media3 player and exposes its state to
 * the UI as LiveData and flows. A Player.Listener is moved to whichever player CurrentPlayer
 * emits. It reacts to automatic transitions, seeks and playback ending by marking episodes played,
 * advancing PlaylistQueue and reloading the player. Several queue-changing calls follow the same
 * order: change PlaylistQueue (on the IO dispatcher where wrapped), republish the queues with
 * updateQueues, write them with persistQueue, then sendPlayCommand to replace the player's items.
 * At construction the saved queue is restored from the repository, and it decides whether the
 * player is shown.
 */
package com.ixmevo.ui.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import com.ixmevo.data.repositories.Cache
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.player.exoplayer.CurrentPlayer
import com.ixmevo.player.exoplayer.Media3ItemConverter
import com.ixmevo.player.exoplayer.analytics.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.player.queue.AndroidAutoMediaId
import com.ixmevo.player.queue.PlaylistQueue
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogs
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.Event
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * exoPlayer is used for position and state checks and for retry. Commands such as play, pause and
 * setMediaItems go to the player currently held by currentPlayer.
 */
class SwitchToNextEpisode(
    private val exoPlayer: ExoPlayer,
    dispatchersProvider: DispatchersProvider,
    private val coroutineContext: CoroutineContext,
    internal val episodesRepository: EpisodesRepository,
    private val currentPlayer: CurrentPlayer,
    internal val playlistQueue: PlaylistQueue,
    internal val userSettingsDataStorage: UserSettingsDataStorage,
    private val listeningCache: Cache<Long, String>,
    private val dialogSender: DialogSender,
    private val playerMediaAnalyticsTracker: PlayerMediaAnalyticsTrackerFacade
) {

    var mediaController: MediaController? = null


    /**
     * False hides the player when nothing is restored or after clear; set to true once a queue is
     * restored or playback is requested.
     */
    private val _showPlayer = MutableLiveData<Boolean>()
    val showPlayer: LiveData<Boolean> = _showPlayer

    /**
     * Used for repository and PlaylistQueue work taken off the main thread; LiveData values are
     * then set back on the scope's main dispatcher.
     */
    internal val ioDispatcher = dispatchersProvider.io

    // Emits whether the player should be expanded
    internal val _expandPlayer = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val expandPlayer: SharedFlow<Boolean> = _expandPlayer.asSharedFlow()

    /**
     * Set directly rather than through added sources; updated after every media item transition
     * and on restore.
     */
    val currentPlaying = MediatorLiveData<EpisodeUIModel>()

    internal val _automaticQueue = MutableLiveData<List<EpisodeUIModel>>()
    private val _manualQueue = MutableLiveData<List<EpisodeUIModel>>()

    /**
     * The mapped copy is taken only when the backing value is set, so the in-place swaps in the
     * move handlers do not change what observers already hold.
     */
    val automaticQueue: LiveData<List<EpisodeUIModel>> = _automaticQueue.map { it.toList() }
    val manualQueue: LiveData<List<EpisodeUIModel>> = _manualQueue.map { it.toList() }

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    /**
     * One-shot flag consumed by sendPlayCommand: when true, the next load pauses instead of
     * playing and the flag goes back to false.
     */
    private val _stopAfterCurrent = MutableStateFlow(false)
    val stopAfterCurrent: Boolean
        get() = _stopAfterCurrent.value

    /**
     * Fired when a new playlist is started and when playback stops after the current episode.
     */
    private val _resetSleepTimer = MutableLiveData<Event<Boolean>>()
    val resetSleepTimer: LiveData<Event<Boolean>> = _resetSleepTimer

    // Playback state paired with whether the player is playing
    private val _playerStates = MutableLiveData<Pair<Int, Boolean>>()
    val playerStates: LiveData<Pair<Int, Boolean>> = _playerStates


    /**
     * Launches default to the main dispatcher so LiveData values can be set directly; IO work
     * switches with ioDispatcher.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + Dispatchers.Main)

    private val listener: Player.Listener = object : Player.Listener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)

            // On an automatic advance playlistQueue still reports the finished episode here, so
            // the download check and the played mark apply to it before resumeNext moves the queue
            // on.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {

                handleEpisodeAutoDelete(playlistQueue.getCurrentPlaying())

                markEpisodeAsPlayed()

                resumeNext()
            }

            // A seek to another item makes that item current; its media id is parsed as the
            // episode id, so it must be numeric.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {

                mediaItem?.let {
                    val episodeId = mediaItem.mediaId.toLong()
                    changeCurrentEpisode(episodeId)
                }
            }

            // Runs for every transition reason, including ones not handled above.
            val currentEpisodePlaying = playlistQueue.getCurrentPlaying()
            currentPlaying.value = currentEpisodePlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            // Keeps the last isPlaying flag, or false if none has been recorded yet.
            val isPlaying = _playerStates.value

            _playerStates.value = Pair(playbackState, isPlaying?.second ?: false)

            // When playback ends with an item still loaded, the episode is marked played. An empty
            // manual queue then clears everything, otherwise the queue advances; a null manual
            // queue also takes the resumeNext path.
            if (playbackState == Player.STATE_ENDED) {
                val currentlyPlaying = currentPlayer.player.value?.first?.currentMediaItem
                if (currentlyPlaying != null) {
                    markEpisodeAsPlayed()

                    if (_manualQueue.value?.isEmpty() == true) clear() else resumeNext()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val state = _playerStates.value
            // Keeps the last playback state, defaulting to STATE_IDLE.
            _playerStates.value = Pair(state?.first ?: Player.STATE_IDLE, isPlaying)
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            // Overwrites both halves from the player itself, so the pair ends up matching the
            // player's own state after the single-field callbacks.
            _playerStates.value = Pair(player.playbackState, player.isPlaying)
        }
    }

    init {

        // Reloads the UI queues whenever the repository reports a queue removal; false emissions
        // are ignored.
        coroutineScope.launch {
            episodesRepository.queueRemoved.collect { removed ->
                if (removed) updateQueues()
            }
        }


        // Moves the shared listener to each new player and detaches it from the one it replaced,
        // so callbacks come from one player at a time.
        currentPlayer.player.observeForever { (exoPlayer, prevExoPlayer) ->
            exoPlayer.addListener(listener)
            prevExoPlayer?.removeListener(listener)
        }

        coroutineScope.launch(coroutineContext) {

            // The result holds the current episode, the manual queue and the automatic queue, in
            // that order, as passed on to playlistQueue.restore.
            val result = withContext(ioDispatcher) {
                episodesRepository.restoreQueue()
            }

            val (currentPlayingEpisode, _, _) = result

            // With no saved current episode there is nothing to resume: the player stays hidden
            // and the saved queues are not loaded.
            if (currentPlayingEpisode.isEmpty()) {
                _showPlayer.value = false
                return@launch
            }

            withContext(ioDispatcher) {
                playlistQueue.restore(result.first, result.second, result.third)
            }

            currentPlaying.value = currentPlayingEpisode
            _manualQueue.value = result.second.toMutableList()
            _automaticQueue.value = result.third.toMutableList()

            _showPlayer.value = true
        }
        if (mediaController?.isPlaying == true) {
            _showPlayer.value = true
        }
    }

    private fun markEpisodeAsPlayed() {
        val currentEpisode = playlistQueue.getCurrentPlaying()

        // The episode is read before launching, so the mark applies to the episode current at call
        // time even if the queue moves on first.
        coroutineScope.launch(ioDispatcher + coroutineContext) {
            try {
                episodesRepository.markEpisodeAsPlayed(currentEpisode)
            } catch (exception: Exception) {
                // Failures are ignored
            }
        }
    }

    /**
     * Advances the queue past the current episode. If another episode becomes current, it is
     * published, saved and loaded into the player; otherwise everything is cleared and the player
     * hidden.
     */
    fun resumeNext() {
        coroutineScope.launch {
            playlistQueue.episodeFinishedPlaying()
            val next = playlistQueue.getCurrentPlaying()
            if (!next.isEmpty()) {
                updateQueues()
                persistQueue()
                sendPlayCommand()
            } else {
                clear()
            }
        }
    }

    fun resumePlaying() {
        sendPlayCommand()
    }

    /**
     * The queue change runs on IO; the UI updates and player commands that follow run back on the
     * main dispatcher.
     */
    fun changeCurrentEpisode(episodeId: Long) {
        coroutineScope.launch {
            withContext(ioDispatcher) {
                playlistQueue.changeCurrentEpisode(episodeId)
            }
            updateQueues()
            persistQueue()
            sendPlayCommand()
        }
    }

    fun pause() {
        currentPlayer.player.value?.first?.pause()
    }

    /**
     * Example: id 7 in a playlist of ids [3, 7, 9] gives index 1. An absent id gives -1, which
     * equals C.INDEX_UNSET, so only the sleep timer reset happens.
     */
    fun initializePlayerAndPlay(id: Long, playlist: List<EpisodeUIModel>) {

        _resetSleepTimer.value = Event(true)

        val index = playlist.indexOfFirst { it.id == id }
        if (index == C.INDEX_UNSET) return

        // A null showPlayer counts as visible. The player is asked to expand unless this same
        // episode is already current and visible.
        val alreadyPlayingAndVisible =
            currentPlaying.value?.let {
                it.id == id && _showPlayer.value != false
            } ?: false

        _expandPlayer.tryEmit(alreadyPlayingAndVisible.not())

        _showPlayer.value = true

        coroutineScope.launch(coroutineContext) {
            withContext(ioDispatcher) {
                playlistQueue.initialize(index, playlist)
            }
            updateQueues()
            persistQueue()
            sendPlayCommand()
        }
    }

    /**
     * Replaces all items in the active player with the whole playlist, starting at its first item
     * at the start position the current episode reports from listeningCache. Each converted item
     * reports its URI to the analytics tracker. If no player is held, nothing reaches a player.
     */
    internal fun sendPlayCommand() {
        val playlist = playlistQueue.getPlaylist()

        currentPlayer.player.value?.first?.setMediaItems(
            playlist.map {
                Media3ItemConverter.episodeToMedia3Item(
                    it,
                    AndroidAutoMediaId.fromId(it.id.toString())
                ) { uri ->
                    playerMediaAnalyticsTracker.logLastSetUri(uri)
                }
            },
            0,
            playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache)
        )

        // With stop-after-current set, the items are loaded but paused, the flag is consumed and
        // the sleep timer reset.
        if (stopAfterCurrent) {
            _resetSleepTimer.value = Event(true)
            stopAfterCurrent(false)
            currentPlayer.player.value?.first?.pause()
        } else {
            currentPlayer.player.value?.first?.play()
        }

    }

    fun playNextOrLast(next: Boolean, episode: EpisodeUIModel) {
        coroutineScope.launch(coroutineContext) {
            // Playback should start only when the player has ended or is idle and the queue has no
            // current episode.
            val shouldPlay = (exoPlayer.playbackState == Player.STATE_ENDED || exoPlayer.playbackState == Player.STATE_IDLE)
                && playlistQueue.getCurrentPlaying().isEmpty()

            episode.queueType = 1
            _showPlayer.value = true

            withContext(ioDispatcher) {
               playNextOrLastEpisode(shouldPlay, episode, next)
            }

            updateQueues()
            persistQueue()
        }
    }

    /**
     * Removes the episode from the queue and marks it played. The current id is captured before
     * removal so that removing the playing episode can be detected. In that case the stop flag is
     * set when the player is paused, so resumeNext loads the next episode without starting it.
     */
    fun baseMarkAsPlayed(episode: EpisodeUIModel) {
        coroutineScope.launch(coroutineContext) {
            val currentEpisodeId = playlistQueue.getCurrentPlaying().id
            playlistQueue.removeFromQueue(episode)
            updateQueues()
            persistQueue()

            if (episode.id == currentEpisodeId) {
                _stopAfterCurrent.value = !exoPlayer.isPlaying
                resumeNext()
            }

            withContext(ioDispatcher) {
                episodesRepository.markEpisodeAsPlayed(episode)
            }

        }
    }

    /**
     * Copies into mutable lists because the move handlers swap entries of these values in place.
     */
    internal fun updateQueues() {
        _automaticQueue.value = playlistQueue.getAutomaticQueue().toMutableList()
        _manualQueue.value = playlistQueue.getManualQueue().toMutableList()
    }

    /**
     * The queue is read and the default position evaluated on the calling thread; only the
     * repository write moves to IO.
     */
    internal fun persistQueue(
        currentTime: Long = exoPlayer.currentPosition
    ) {
        val currentEpisodeToPersist = playlistQueue.getCurrentPlaying()
        val manualEpisodeToPersist = playlistQueue.getManualQueue()
        val automaticEpisodeToPersist = playlistQueue.getAutomaticQueue()

        coroutineScope.launch(ioDispatcher + coroutineContext) {
            episodesRepository.persistQueue(
                currentEpisodeToPersist,
                manualEpisodeToPersist,
                automaticEpisodeToPersist,
                currentTime
            )
        }
    }

    /**
     * Swaps, rather than moves, the entries with the two ids, and both ids must be in the current
     * list. The indices given to playlistQueue are list positions: ids 5 and 8 at positions 0 and
     * 2 swap positions 0 and 2. The queue is persisted even when there is no list.
     */
    fun automaticQueueItemMoved(sourceId: Long, targetId: Long) {
        val list = _automaticQueue.value
        if (list != null) {
            val episodeIdAtFrom = list.indexOfFirst { sourceId == it.id }
            val episodeIdAtTarget = list.indexOfFirst { targetId == it.id }

            Collections.swap(list, episodeIdAtFrom, episodeIdAtTarget)

            playlistQueue.automaticQueueItemMoved(episodeIdAtFrom, episodeIdAtTarget)
        }
        // The list is swapped in place; only the stored queue is updated.
        persistQueue()
    }

    /**
     * Same swap as for the automatic queue, applied to the manual queue and persisted on every
     * call.
     */
    fun manualQueueItemMoved(sourceId: Long, targetId: Long) {
        val list = _manualQueue.value
        if (list != null) {
            val episodeIdAtFrom = list.indexOfFirst { sourceId == it.id }
            val episodeIdAtTarget = list.indexOfFirst { targetId == it.id }

            Collections.swap(list, episodeIdAtFrom, episodeIdAtTarget)
            playlistQueue.manualQueueItemMoved(episodeIdAtFrom, episodeIdAtTarget)
        }

        persistQueue()
    }

    /**
     * Prepares the constructor's ExoPlayer again, not the one held by currentPlayer.
     */
    fun retry() {
        exoPlayer.prepare()
    }

    /**
     * Drops all persisted queue items in the background, then empties the player, PlaylistQueue
     * and UI queues, hides the player and resets stop-after-current.
     */
    fun clear() {
        coroutineScope.launch(ioDispatcher + coroutineContext) {
            episodesRepository.removeAllQueueItems()
        }
        currentPlayer.player.value?.first?.clearMediaItems()

        playlistQueue.clear()

        _automaticQueue.value = emptyList()
        _manualQueue.value = emptyList()

        _showPlayer.value = false
        _stopAfterCurrent.value = false
    }

    /**
     * Only downloaded episodes are considered. With no stored preference the user is asked;
     * otherwise the download is removed when auto-clear is on, and a null setting counts as off.
     */
    private fun handleEpisodeAutoDelete(currentEpisode: EpisodeUIModel) {
        coroutineScope.launch(ioDispatcher) {
            if (episodesRepository.isEpisodeDownloaded(currentEpisode).not()) {
                return@launch
            }

            // Has user decided on the preference yet?
            if (userSettingsDataStorage.isClearDownloadsUserPreferenceSet().not()) {
                displayClearDownloadsDialog(currentEpisode)
                return@launch
            }

            if (userSettingsDataStorage.shouldAutoClearDownloads() == true) {
                removeDownload(currentEpisode)
            }
        }
    }

    /**
     * The first callback stores true and removes this download; the second stores false and keeps
     * it.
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

    /**
     * The error is posted with postValue because this runs off the main thread.
     */
    private fun removeDownload(episode: EpisodeUIModel) {
        coroutineScope.launch(ioDispatcher) {
            try {
                episodesRepository.removeDownload(episode)
            } catch (exception: Exception) {
                _errors.postValue(Event("Error while removing download!"))
            }
        }
    }

    /**
     * sendPlayCommand reads and resets this flag on the next load.
     */
    fun stopAfterCurrent(stopAfterCurrent: Boolean) {
        _stopAfterCurrent.value = stopAfterCurrent
    }

    /**
     * Indexes the full playlist; an out-of-range index is ignored.
     */
    fun changeToEpisodeAtIndex(index: Int) {
        val episodeToPlay = playlistQueue.getPlaylist().getOrNull(index)
        episodeToPlay?.let {
            changeCurrentEpisode(it.id)
        }
    }

    /**
     * Runs synchronously on the caller's thread, which must be one allowed to set LiveData values.
     */
    fun removeFromQueue(episode: EpisodeUIModel) {
        playlistQueue.removeFromQueue(episode)
        updateQueues()
        persistQueue()
    }

}
