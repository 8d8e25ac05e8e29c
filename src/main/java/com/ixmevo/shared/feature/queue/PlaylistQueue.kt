/*
 * Holds the playback queue as three state flows: the current episode, a user-ordered manual queue
 * and an automatic queue filled by AutomaticQueueFetcher. When an episode finishes, playback moves
 * to the head of the manual queue first and falls back to the first automatic suggestion only when
 * the auto queue setting is true. Fetching suggestions needs a current episode, so restore or
 * setCurrentEpisode must run before fetchAutomaticQueue has any effect. If the auto queue
 * preference has never been chosen, a fetch in dialog-trigger mode asks the user and stores the
 * answer. The whole state is saved and reloaded through EpisodesStorage.
 */
package com.ixmevo.shared.feature.queue

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.IxmevoResult
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.DispatchersProvider
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class PlaylistQueue(
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val dialogSender: DialogSender,
    private val episodesStorage: EpisodesStorage,
    private val exoPlayer: ExoPlayer,
    private val automaticQueueFetcher: AutomaticQueueFetcher,
    private val dispatchersProvider: DispatchersProvider,
    coroutineContext: CoroutineContext
) {

    /**
     * Coroutines launched here, namely dialog callbacks and background fetches, run on the io
     * dispatcher within the supplied context.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + dispatchersProvider.io)

    private val _currentEpisode = MutableStateFlow<EpisodeUIModel?>(null)
    val currentEpisode: StateFlow<EpisodeUIModel?> = _currentEpisode.asStateFlow()

    private val _manualQueue = MutableStateFlow<List<EpisodeUIModel>>(emptyList())
    val manualQueue: StateFlow<List<EpisodeUIModel>> = _manualQueue.asStateFlow()

    private val _automaticQueue = MutableStateFlow<List<EpisodeUIModel>>(emptyList())
    val automaticQueue: StateFlow<List<EpisodeUIModel>> = _automaticQueue.asStateFlow()

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Reports loading only while no suggestions are shown. For example, loading true with a
     * three-item automatic queue gives false, so a refetch that keeps the old list shows no
     * spinner.
     */
    val isLoading: Flow<Boolean> = _isLoading.combine(_automaticQueue) { loading, queue ->
        loading && queue.isEmpty()
    }

    suspend fun fetchAutomaticQueue(
        mode: AutomaticQueueFetcher.Mode,
        clearPreviousQueue: Boolean = true
    ) {
        // With no current episode there is nothing to base suggestions on, so the method returns
        // without touching the loading flag.
        val episodeId = currentEpisode.value?.id ?: return
        _isLoading.value = true
        if (clearPreviousQueue) {
            _automaticQueue.value = emptyList()
        }
        // The direct path runs when the preference is stored or when the mode is not the dialog
        // trigger. The dialog path runs only for an unset preference in dialog-trigger mode.
        if (userSettingsDataStorage.isAutoQueueEnabledPreferenceSet() || mode !is AutomaticQueueFetcher.TriggerAutoQueueDialog) {
            // isAutoQueueEnabled is nullable. A null value, meaning unset and reached in a
            // non-dialog mode, returns with isLoading still true. Only an explicit false clears
            // the flag and empties the queue.
            if (userSettingsDataStorage.isAutoQueueEnabled() != true) {
                if (userSettingsDataStorage.isAutoQueueEnabled() == false) {
                    _isLoading.value = false
                    _automaticQueue.value = emptyList()
                }
                return
            }
            when (val result = automaticQueueFetcher.fetchQueue(episodeId, mode)) {
                is IxmevoResult.Success -> {
                    val suggestionToAdd = result.data
                    _isLoading.value = false
                    // In ManualQueue mode a success only clears the loading flag, and the
                    // automatic queue keeps its contents.
                    if (mode !is AutomaticQueueFetcher.Mode.ManualQueue) {
                        _automaticQueue.value = suggestionToAdd
                    }
                }

                is IxmevoResult.Error -> _isLoading.value = false
                // An Ignore result returns with the loading flag still set.
                IxmevoResult.Ignore -> return
            }
        } else {
            // The auto queue preference has not been chosen yet: ask the user once suggestions exist
            when (val result = automaticQueueFetcher.fetchQueue(episodeId, mode)) {
                is IxmevoResult.Error -> _isLoading.value = false

                // Ignore leaves isLoading true here as well.
                IxmevoResult.Ignore -> {}
                is IxmevoResult.Success -> {
                    val suggestionToAdd = result.data
                    _isLoading.value = false
                    if (mode !is AutomaticQueueFetcher.Mode.ManualQueue) {
                        _automaticQueue.value = suggestionToAdd
                    }
                    // Empty suggestions show no dialog and leave the preference unset, so a later
                    // dialog-trigger fetch asks again.
                    if (suggestionToAdd.isNotEmpty()) {
                        dialogSender.send(
                            IxmevoDialogs.autoQueueDialog(
                                onPositiveButtonClick = {
                                    val currentPlaybackPosition = exoPlayer.currentPosition
                                    coroutineScope.launch {
                                        // The position is read before launch because ExoPlayer is
                                        // accessed from its application thread, not from the io
                                        // dispatcher. That position is persisted with the
                                        // suggestions this dialog was shown for.
                                        userSettingsDataStorage.setAutoQueueEnabled(true)
                                        episodesStorage.persistQueue(
                                            _currentEpisode.value,
                                            _manualQueue.value,
                                            suggestionToAdd,
                                            currentPlaybackPosition
                                        )
                                    }
                                },
                                onNegativeButtonClick = {
                                    coroutineScope.launch {
                                        // Declining stores false and clears the fetcher's queue in
                                        // the background. The local automatic queue is emptied and
                                        // storage is told about it immediately.
                                        userSettingsDataStorage.setAutoQueueEnabled(false)
                                        automaticQueueFetcher.clearQueue()
                                    }
                                    _automaticQueue.value = emptyList()
                                    episodesStorage.queueRemoved()
                                }
                            )
                        )
                    }
                }
            }
        }

    }

    suspend fun restore() {
        // Storage is read on io. Either list may come back null and becomes empty below.
        val (current, manualQueueItems, automaticQueueItems) = withContext(dispatchersProvider.io) {
            episodesStorage.restoreQueue()
        }
        _currentEpisode.value = current
        _manualQueue.value = manualQueueItems.orEmpty()
        _automaticQueue.value = automaticQueueItems.orEmpty()
    }

    suspend fun synchronizeFromRemote() {
        val episode = _currentEpisode.value ?: return
        // On Error or Ignore the automatic queue is left as it was.
        when (val result = automaticQueueFetcher.initializeFromRemote(episode.id)) {
            is IxmevoResult.Error -> {}
            IxmevoResult.Ignore -> {}
            is IxmevoResult.Success -> {
                _automaticQueue.value = result.data
            }
        }
    }

    /**
     * An episode already in the manual queue is moved to the front instead of being duplicated, so
     * [A,B,C] with C gives [C,A,B]. Asking for the current episode does nothing.
     */
    fun playNext(next: EpisodeUIModel) {
        val current = _currentEpisode.value
        if (current != null) {
            if (current.id == next.id) return
        }

        var idx = -1
        for ((index, value) in _manualQueue.value.withIndex()) {
            if (value.id == next.id) {
                idx = index
                break
            }
        }
        val newManualQueue = _manualQueue.value.toMutableList()
        if (idx != -1) {
            newManualQueue.removeAt(idx)
        }
        newManualQueue.add(0, next)
        _manualQueue.value = newManualQueue
    }

    /**
     * Same deduplication as playNext but appends, so [A,B,C] with A gives [B,C,A].
     */
    fun playLast(last: EpisodeUIModel) {
        val current = _currentEpisode.value
        if (current != null) {
            if (current.id == last.id) return
        }
        var idx = -1
        for ((index, value) in _manualQueue.value.withIndex()) {
            if (value.id == last.id) {
                idx = index
                break
            }
        }
        val newManualQueue = _manualQueue.value.toMutableList()
        if (idx != -1) {
            newManualQueue.removeAt(idx)
        }
        newManualQueue.add(last)
        _manualQueue.value = newManualQueue
    }

    /**
     * The manual queue takes precedence: its head is removed and becomes current. A
     * ManualQueue-mode fetch for that episode is started, and its result is discarded.
     */
    suspend fun episodeFinishedPlaying() {
        if (_manualQueue.value.isNotEmpty()) {
            val newManualQueue = _manualQueue.value.toMutableList()
            val next = newManualQueue.removeAt(0)
            _manualQueue.value = newManualQueue

            coroutineScope.launch {
                automaticQueueFetcher.fetchQueue(next.id, AutomaticQueueFetcher.Mode.ManualQueue)
            }
            _currentEpisode.value = next
        } else {
            if (_automaticQueue.value.isEmpty()) {
                // With both queues empty, current becomes the empty placeholder rather than null,
                // so getPlaylist still includes that placeholder.
                _currentEpisode.value = EpisodeUIModel.empty()
                return
            }

            val next: EpisodeUIModel?
            if (userSettingsDataStorage.isAutoQueueEnabled() == true) {
                // The automatic head becomes current but is not removed from the automatic queue
                // here. On success the background Backend fetch replaces the whole list.
                next = _automaticQueue.value.first()

                coroutineScope.launch {
                    when (val result =
                        automaticQueueFetcher.fetchQueue(next.id, AutomaticQueueFetcher.Mode.Backend)) {
                        is IxmevoResult.Error -> {}
                        IxmevoResult.Ignore -> {}
                        is IxmevoResult.Success -> {
                            val suggestionToAdd = result.data
                            _automaticQueue.value = suggestionToAdd
                            _isLoading.value = false
                        }
                    }
                }
            } else {
                // With the setting false or unset, playback stops on the placeholder even though
                // suggestions exist.
                next = EpisodeUIModel.empty()
            }
            _currentEpisode.value = next
        }
    }

    fun removeFromQueue(episode: EpisodeUIModel) {
        val items = _manualQueue.value.toMutableList()
        // Only the manual queue is searched, so automatic entries cannot be removed this way.
        val foundIdx = items.indexOfFirst { it.id == episode.id }
        if (foundIdx != -1) {
            items.removeAt(foundIdx)
            _manualQueue.value = items
        }
    }

    fun changeCurrentEpisode(episodeId: Long) {
        var manualQueueIndex = -1
        for ((index, value) in _manualQueue.value.withIndex()) {
            if (value.id == episodeId) {
                manualQueueIndex = index
                break
            }
        }
        var automaticQueueIndex = -1
        for ((index, value) in _automaticQueue.value.withIndex()) {
            if (value.id == episodeId) {
                automaticQueueIndex = index
                break
            }
        }

        // The manual queue is checked first, so an id present in both queues is taken from the
        // manual one. An automatic match becomes current without being removed. An id found in
        // neither queue changes nothing. Both refetches keep the previous suggestions visible.
        if (manualQueueIndex != -1) {
            val newManualQueue = _manualQueue.value.toMutableList()
            _currentEpisode.value = newManualQueue.removeAt(manualQueueIndex)
            _manualQueue.value = newManualQueue
            coroutineScope.launch {
                fetchAutomaticQueue(AutomaticQueueFetcher.Mode.ManualQueue, false)
            }
        } else if (automaticQueueIndex != -1) {
            _currentEpisode.value = automaticQueue.value.firstOrNull { it.id == episodeId }
            coroutineScope.launch {
                fetchAutomaticQueue(AutomaticQueueFetcher.Mode.Backend, false)
            }
        }
    }

    fun manualQueueItemMoved(from: Int, to: Int) {
        val newManualQueue = _manualQueue.value.toMutableList()
        // This is a swap, not a move. Dragging index 0 to 2 in [A,B,C,D] gives [C,B,A,D], so a
        // drag behaves like a move only when reported one adjacent step at a time. An out-of-range
        // index throws.
        Collections.swap(newManualQueue, from, to)
        _manualQueue.value = newManualQueue
    }

    fun setCurrentEpisode(episode: EpisodeUIModel) {
        _currentEpisode.value = episode
    }

    fun getPlaylist(): List<EpisodeUIModel> {
        // The order is current, then manual, then automatic. A null current episode is left out,
        // but the empty placeholder is kept.
        val currentEpisodeListIfAny = _currentEpisode.value?.let { listOf(it) } ?: emptyList()
        return currentEpisodeListIfAny + _manualQueue.value + _automaticQueue.value
    }

    fun getCurrentPlaying(): EpisodeUIModel {
        return currentEpisode.value ?: EpisodeUIModel.empty()
    }

    fun clear() {
        // Current is reset to the placeholder, not null, so a later fetchAutomaticQueue still
        // finds an id.
        _currentEpisode.value = EpisodeUIModel.empty()
        _manualQueue.value = emptyList()
        _automaticQueue.value = emptyList()
    }

    /**
     * currentTime is stored as the playback position alongside the three queue values.
     */
    fun persistQueue(currentTime: Long) {
        episodesStorage.persistQueue(
            currentEpisode = currentEpisode.value,
            manualQueue = manualQueue.value,
            automaticQueue = automaticQueue.value,
            currentTime = currentTime
        )
    }

    /**
     * The current episode is not considered.
     */
    fun areAllQueuesEmpty(): Boolean = _automaticQueue.value.isEmpty() && _manualQueue.value.isEmpty()
}
