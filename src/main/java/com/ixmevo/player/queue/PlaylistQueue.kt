/*
 * Keeps the playback order: the episode now playing, a manual queue filled by play-next and
 * play-last requests, and an automatic queue built from the episodes that come before the start
 * position in a source list. initialize or restore must run first to set the current episode and
 * the queues, and later calls edit only these in-memory fields. When an episode ends, the manual
 * queue is drawn from first, then the automatic queue, but only while the auto-queue setting is
 * on. If an automatic queue could be built but no preference is stored, a dialog asks the user and
 * saves the answer on a background scope.
 */
package com.ixmevo.player.queue

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogs
import com.ixmevo.ui.episode.EpisodeUIModel
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PlaylistQueue(
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val dialogSender: DialogSender,
    private val episodesRepository: EpisodesRepository,
    private val exoPlayer: ExoPlayer
) {

    /**
     * SupervisorJob means a failed save launched from a dialog action does not cancel the scope
     * for later launches.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())

    private var automaticQueue: MutableList<EpisodeUIModel> = mutableListOf()
    private var manualQueue: MutableList<EpisodeUIModel> = mutableListOf()
    private var currentPlayingEpisode: EpisodeUIModel = EpisodeUIModel.empty()

    suspend fun initialize(startIndex: Int, sourceList: List<EpisodeUIModel>) {
        // startIndex must be a valid index into sourceList, or this throws before any queue is
        // built.
        currentPlayingEpisode = sourceList[startIndex]
        populateAutomaticQueue(startIndex, sourceList)
    }

    fun restore(currentEpisodeUIModel: EpisodeUIModel, manualQueue: List<EpisodeUIModel>, automaticQueue: List<EpisodeUIModel>) {
        this.currentPlayingEpisode = currentEpisodeUIModel
        // Copies the given lists, so later edits here do not change the caller's lists.
        this.manualQueue = mutableListOf<EpisodeUIModel>().apply { addAll(manualQueue) }
        this.automaticQueue = mutableListOf<EpisodeUIModel>().apply { addAll(automaticQueue) }
    }

    private suspend fun populateAutomaticQueue(startIndex: Int, sourceList: List<EpisodeUIModel>) {
        automaticQueue.clear()
        // Episodes before the start index, nearest one first
        val reversedList = sourceList.subList(0, startIndex).reversed()
        // With five source episodes and startIndex 3, the reversed list holds the episodes at
        // indices 2, 1 and 0. At most the first 50 of a longer list are queued.
        if (reversedList.isNotEmpty() && userSettingsDataStorage.isAutoQueueEnabledPreferenceSet().not()) {
            // No preference stored yet: fill the queue and let the user decide
            automaticQueue.addAll(reversedList.subList(0, 50.coerceAtMost(reversedList.size)))
            dialogSender.send(
                IxmevoDialogs.autoQueueDialog(
                    positiveAction = {
                        val currentProgress = exoPlayer.currentPosition
                        coroutineScope.launch {
                            // The playback position is read when the user taps, before the launch.
                            // It is saved together with the full reversed list.
                            userSettingsDataStorage.setAutoQueueEnabled(true)
                            episodesRepository.persistQueue(currentPlayingEpisode, manualQueue, reversedList, currentProgress)
                        }
                    },
                    negativeAction = {
                        coroutineScope.launch {
                            // Declining clears the in-memory queue at once and tells the
                            // repository the queue was removed, while the setting is stored in the
                            // background.
                            userSettingsDataStorage.setAutoQueueEnabled(false)
                        }
                        automaticQueue.clear()
                        episodesRepository.queueRemoved()
                    }
                )
            )
        } else {
            // Reached when a preference exists or there are no earlier episodes. The queue is
            // filled only if auto-queue is on.
            if (userSettingsDataStorage.isAutoQueueEnabled()) {
                automaticQueue.addAll(reversedList.subList(0, 50.coerceAtMost(reversedList.size)))
            }
        }
    }

    fun getCurrentPlaying(): EpisodeUIModel {
        return currentPlayingEpisode
    }

    fun playNext(next: EpisodeUIModel) {
        // Removes any entry with the same id first, so [A, B, C] with playNext(C) becomes [C, A,
        // B].
        val index = manualQueue.indexOfFirst { it.id == next.id }
        if (index != -1) {
            manualQueue.removeAt(index)
        }
        manualQueue.add(0, next)
    }

    fun playLast(last: EpisodeUIModel) {
        val index = manualQueue.indexOfFirst { it.id == last.id }
        if (index != -1) {
            manualQueue.removeAt(index)
        }
        // Same id check as playNext, but the episode goes to the end.
        manualQueue.add(last)
    }

    suspend fun episodeFinishedPlaying() {
        currentPlayingEpisode = if (manualQueue.isNotEmpty()) {
            manualQueue.removeAt(0)
        } else if (automaticQueue.isNotEmpty()) {
            // With auto-queue turned off, the automatic entries stay in place, and the current
            // episode becomes the empty placeholder.
            if (userSettingsDataStorage.isAutoQueueEnabled()) {
                automaticQueue.removeAt(0)
            } else {
                EpisodeUIModel.empty()
            }
        } else {
            EpisodeUIModel.empty()
        }
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        val indexFromManual = manualQueue.indexOfFirst { it.id == episode.id }
        val indexFromAutomatic = automaticQueue.indexOfFirst { it.id == episode.id }
        // An episode found in both lists is removed only from the manual one, and only its first
        // match is removed.
        if (indexFromManual != -1) {
            manualQueue.removeAt(indexFromManual)
        } else if (indexFromAutomatic != -1) {
            automaticQueue.removeAt(indexFromAutomatic)
        }
    }

    fun getManualQueue(): List<EpisodeUIModel> {
        return manualQueue
    }

    fun getAutomaticQueue(): List<EpisodeUIModel> {
        return automaticQueue
    }

    fun changeCurrentEpisode(episodeId: Long) {
        val indexFromManual = manualQueue.indexOfFirst { it.id == episodeId }
        val indexFromAutomatic = automaticQueue.indexOfFirst { it.id == episodeId }
        // If the id matches neither queue, the current episode stays unchanged.
        if (indexFromManual != -1) {
            currentPlayingEpisode = manualQueue.removeAt(indexFromManual)
        } else if (indexFromAutomatic != -1) {
            currentPlayingEpisode = automaticQueue.removeAt(indexFromAutomatic)
        }
    }

    fun automaticQueueItemMoved(from: Int, to: Int) {
        // Swaps the two positions rather than shifting the items between them, so [A, B, C] with
        // from 0 and to 2 becomes [C, B, A].
        Collections.swap(automaticQueue, from, to)
    }

    fun manualQueueItemMoved(from: Int, to: Int) {
        Collections.swap(manualQueue, from, to)
    }

    /**
     * The current episode always comes first, even when it is the empty placeholder.
     */
    fun getPlaylist(): List<EpisodeUIModel> = listOf(currentPlayingEpisode)
        .plus(manualQueue)
        .plus(automaticQueue)

    fun clear() {
        currentPlayingEpisode = EpisodeUIModel.empty()
        automaticQueue.clear()
        manualQueue.clear()
    }
}
