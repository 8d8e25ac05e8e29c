/*
 * Acts as the screen-facing layer of the player. It exposes queue and player state taken from
 * PlaylistQueue and SwitchToNextEpisode, and forwards play, pause, queue-edit and
 * stop-after-current commands to SwitchToNextEpisode. Before it starts or queues an episode, it
 * checks canBePlayed and may show a paywall dialog instead. It also applies the saved playback
 * speed once and keeps an editable automatic-queue title.
 */
package com.ixmevo.shared.player

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer

import com.ixmevo.shared.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.DragDropListener
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.Event

import kotlinx.coroutines.launch

class PlayerViewModel(
    userSettingsDataStorage: UserSettingsDataStorage,
    exoPlayer: ExoPlayer,
    context: Context,
    private val localStorage: LocalStorage,
    private val analytics: Analytics,
    private val dialogSender: DialogSender,
    playlistQueue: PlaylistQueue,
    val switchToNextEpisode: SwitchToNextEpisode,
) : ViewModel(), DragDropListener {

    /**
     * Each of these keeps the reference the collaborator returned at construction, so observers
     * here watch the collaborator's own state objects.
     */
    val showPlayer = switchToNextEpisode.showPlayer
    val expandPlayer = switchToNextEpisode.expandPlayer
    val currentPlaying = playlistQueue.currentEpisode
    val manualQueue = playlistQueue.manualQueue
    val automaticQueue = playlistQueue.automaticQueue
    val queueLoading = playlistQueue.isLoading
    val resetSleepTimer = switchToNextEpisode.resetSleepTimer

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> get() = _errors

    /**
     * Sets the stored playback rate only once, when the view model is created.
     */
    init {
        exoPlayer.setPlaybackSpeed(userSettingsDataStorage.getPlaybackRate())
    }

    fun resumePlaying() = switchToNextEpisode.resumePlaying()

    fun changeCurrentEpisode(episode: EpisodeUIModel) = switchToNextEpisode.changeCurrentEpisode(episode.id)

    fun pause() = switchToNextEpisode.pause()

    fun initializePlayerAndPlay(
        episode: EpisodeUIModel,
        screenName: String,
        queueMode: AutomaticQueueFetcher.Mode = AutomaticQueueFetcher.Mode.Backend,
        shouldExpandPlayer: Boolean = true,
    ) {
        // A locked episode never reaches the player. The paywall dialog is shown only when the
        // episode has an image URL; otherwise the call simply returns.
        if (!episode.canBePlayed) {
            episode.imageUrl?.let { dialogSender.send(IxmevoDialogs.paywallDialog(it, screenName)) }
            return
        }

        switchToNextEpisode.initializePlayerAndPlay(episode, queueMode, shouldExpandPlayer)
    }

    fun playNext(episode: EpisodeUIModel, screenName: String) {
        // The event is logged before the playability check, so it is recorded even when the
        // paywall blocks the action.
        analytics.playNext(episode.id)
        playNextOrLast(true, episode, screenName)
    }

    fun playLast(episode: EpisodeUIModel, screenName: String) {
        analytics.playLast(episode.id)
        playNextOrLast(false, episode, screenName)
    }

    /**
     * next is true for playNext and false for playLast, and the same paywall guard as in
     * initializePlayerAndPlay applies.
     */
    private fun playNextOrLast(
        next: Boolean,
        episode: EpisodeUIModel,
        screenName: String,
    ) {
        if (!episode.canBePlayed) {
            episode.imageUrl?.let { dialogSender.send(IxmevoDialogs.paywallDialog(it, screenName)) }
            return
        }

        switchToNextEpisode.playNextOrLast(next, episode)
    }

    fun baseMarkAsPlayed(episode: EpisodeUIModel) {
        switchToNextEpisode.baseMarkAsPlayed(episode)
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        switchToNextEpisode.removeFromQueue(episode)
    }

    override fun manualQueueItemMoved(sourceId: Long, targetId: Long) {
        switchToNextEpisode.manualQueueItemMoved(sourceId, targetId)
    }

    fun getTitle() = automaticQueueTitle

    /**
     * Updates the value getTitle returns and also stores it under automaticQueueTitleKey.
     */
    fun setTitle(value: String) {
        automaticQueueTitle = value
        localStorage.storeValue(automaticQueueTitleKey, value)
    }

    fun stopAfterCurrent(stopAfterCurrent: Boolean) {
        switchToNextEpisode.stopAfterCurrent(stopAfterCurrent)
    }

    fun stopAfterCurrent(): Boolean = switchToNextEpisode.stopAfterCurrent

    /**
     * Starts from the string resource default each time the view model is constructed.
     */
    private var automaticQueueTitle: String = context.getString(R.string.playlist_automatic_queue_header_title)
    private val automaticQueueTitleKey = "automaticQueueTitle"

    fun clear() {
        // Running inside viewModelScope means the work is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            switchToNextEpisode.clear()
        }
    }
}
