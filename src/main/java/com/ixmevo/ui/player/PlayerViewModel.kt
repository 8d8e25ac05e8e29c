/*
 * Sends the player screen's actions and queue data on to a shared SwitchToNextEpisode, which owns
 * playback and both queues, so most methods here are one-line delegations. Before starting or
 * queueing an episode it checks canBePlayed. For a locked episode it sends a paywall dialog tagged
 * with the calling screen instead. On construction it applies the stored playback rate to the
 * ExoPlayer and takes the automatic queue title from a string resource; setTitle later replaces
 * that title and persists it.
 */
package com.ixmevo.ui.player

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer

import com.ixmevo.R
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.events.Analytics
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogs
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.utils.Event

import kotlinx.coroutines.flow.SharedFlow

class PlayerViewModel(
    userSettingsDataStorage: UserSettingsDataStorage,
    exoPlayer: ExoPlayer,
    context: Context,
    val switchToNextEpisode: SwitchToNextEpisode,
    private val localStorage: LocalStorage,
    private val analytics: Analytics,
    private val dialogSender: DialogSender
) : ViewModel(), DragDropListener {

    /**
     * These hold the same LiveData and flow instances as SwitchToNextEpisode, so observers here
     * see the shared player state directly.
     */
    val showPlayer: LiveData<Boolean> = switchToNextEpisode.showPlayer
    val expandPlayer: SharedFlow<Boolean> = switchToNextEpisode.expandPlayer
    val currentPlaying: MediatorLiveData<EpisodeUIModel> = switchToNextEpisode.currentPlaying
    val automaticQueue: LiveData<List<EpisodeUIModel>> = switchToNextEpisode.automaticQueue
    val manualQueue: LiveData<List<EpisodeUIModel>> = switchToNextEpisode.manualQueue

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    /**
     * Initialised from the string resource in init; the value that setTitle stores under
     * automaticQueueTitleKey is not read back here.
     */
    private var automaticQueueTitle: String
    private val automaticQueueTitleKey = "automaticQueueTitle"

    val resetSleepTimer: LiveData<Event<Boolean>> = switchToNextEpisode.resetSleepTimer

    init {
        automaticQueueTitle = context.getString(R.string.playlist_automatic_queue_header_title)
        // The saved rate is applied once, when this view model is created.
        exoPlayer.setPlaybackSpeed(userSettingsDataStorage.getPlaybackRate())
    }

    fun resumePlaying() {
        switchToNextEpisode.resumePlaying()
    }

    fun changeCurrentEpisode(episode: EpisodeUIModel) {
        switchToNextEpisode.changeCurrentEpisode(episode.id)
    }

    fun pause() {
        switchToNextEpisode.pause()
    }

    fun initializePlayerAndPlay(episodeId: Long, playlist: List<EpisodeUIModel>, screenName: String){
        // Example: playlist ids [5, 9, 12] with episodeId 9 give index 1; an id not in the list
        // gives -1, and the call then does nothing at all.
        val index = playlist.indexOfFirst { it.id == episodeId }
        if(index != -1) {
            val episodeToPlay = playlist[index]
            if(episodeToPlay.canBePlayed){
                switchToNextEpisode.initializePlayerAndPlay(episodeId, playlist)
            } else {
                // A locked episode with no image URL gets no dialog, so the tap has no visible
                // effect.
                episodeToPlay.imageUrl?.let { imageUrl ->
                    dialogSender.send(IxmevoDialogs.paywallDialog(imageUrl, screenName))
                }
            }
        }
    }

    fun playNext(episode: EpisodeUIModel, screenName: String) {
        analytics.playNext(episode.id)
        // Analytics is logged before the canBePlayed check, so a request that ends in the paywall
        // is still counted.
        playNextOrLast(true, episode, screenName)
    }

    fun playLast(episode: EpisodeUIModel, screenName: String) {
        analytics.playLast(episode.id)
        playNextOrLast(false, episode, screenName)
    }

    /**
     * next is true for playNext and false for playLast; the paywall branch matches the one in
     * initializePlayerAndPlay.
     */
    private fun playNextOrLast(next: Boolean, episode: EpisodeUIModel, screenName: String){
        if(episode.canBePlayed){
            switchToNextEpisode.playNextOrLast(next, episode)
        } else {
            episode.imageUrl?.let { imageUrl ->
                dialogSender.send(IxmevoDialogs.paywallDialog(imageUrl, screenName))
            }
        }
    }

    fun baseMarkAsPlayed(episode: EpisodeUIModel) {
        switchToNextEpisode.baseMarkAsPlayed(episode)
    }

    fun removeFromQueue(episode: EpisodeUIModel){
        switchToNextEpisode.removeFromQueue(episode)
    }

    override fun automaticQueueItemMoved(sourceId: Long, targetId: Long) {
        switchToNextEpisode.automaticQueueItemMoved(sourceId, targetId)
    }

    override fun manualQueueItemMoved(sourceId: Long, targetId: Long) {
        switchToNextEpisode.manualQueueItemMoved(sourceId, targetId)
    }

    fun retry() {
        switchToNextEpisode.retry()
    }

    fun getTitle(): String = automaticQueueTitle

    fun setTitle(title: String) {
        // Updates the in-memory copy that getTitle returns, then persists it.
        automaticQueueTitle = title
        localStorage.storeValue(automaticQueueTitleKey, title)
    }

    fun stopAfterCurrent(stopAfterCurrent: Boolean) {
        switchToNextEpisode.stopAfterCurrent(stopAfterCurrent)
    }

    fun stopAfterCurrent(): Boolean {
        // Read live from SwitchToNextEpisode, so it reflects changes made by any caller of that
        // shared object.
        return switchToNextEpisode.stopAfterCurrent
    }

    fun clear() {
        switchToNextEpisode.clear()
    }
}
