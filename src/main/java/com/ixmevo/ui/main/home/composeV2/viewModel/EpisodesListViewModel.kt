/*
 * Holds the episodes of one home-screen list, each paired with a playback state, and publishes
 * them as a StateFlow, with one-shot results as a SharedFlow. Callers seed the list through
 * setEpisodes. From construction on, a coroutine listens to player playback updates and marks the
 * matching episode while resetting the others to Idle. Saving and unsaving go through the playlist
 * repository, emit a result event, patch the local episode copy and log analytics. Play, pause and
 * navigation are handed to the player view model and the navigator.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.player.playButton.PlaybackState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EpisodesListViewModel(
    private val playListRepository: PlayListRepository,
    private val analyticsLogger: EpisodeAnalyticsLoggerFacade,
    private val playerPlaybackFlow: PlayerPlaybackFlow,
    private val playerViewModel: PlayerViewModel,
    private val navigator: Navigator,
) : ViewModel() {
    private val _viewState: MutableStateFlow<List<Item>> = MutableStateFlow(emptyList())
    val viewState: StateFlow<List<Item>> = _viewState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _viewEvents: MutableSharedFlow<ViewEvent> = MutableSharedFlow()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    init {
        collectPlaybackFlowAndUpdateItems()
    }

    /**
     * Replaces the whole list, so every playback state starts as Idle until the next playback
     * update for a listed episode arrives.
     */
    fun setEpisodes(episodes: List<EpisodeUIModel>) {
        _viewState.value = episodes.map {
            Item(
                episode = it,
                playbackState = PlaybackState.Idle,
            )
        }
    }

    fun play(episode: EpisodeUIModel) {
        playerViewModel.initializePlayerAndPlay(
            episode = episode,
            screenName = "Home Screen",
        )
    }

    fun pause() {
        playerViewModel.pause()
    }

    fun addToSaved(episode: EpisodeUIModel) {
        viewModelScope.launch {
            val result = playListRepository.addToSavedList(episode.id)

            if (result == PlayListRepository.Result.Failure) {
                _viewEvents.emit(ViewEvent.ErrorSaving)
            } else if (result == PlayListRepository.Result.Success) {
                _viewEvents.emit(ViewEvent.DoneAdding(episode))
            }
            // The local copy is marked saved unless the result is Failure; results other than Success or
            // Failure emit no event.
            if (result != PlayListRepository.Result.Failure) updateEpisodeState(episode.copy(isSaved = true))
            // Logged whatever the repository result was, after any local update.
            analyticsLogger.clickAddSave(episode, screenName = "Home Screen")
        }
    }

    fun removeFromSaved(episode: EpisodeUIModel) {
        viewModelScope.launch {
            val result = playListRepository.removeFromSavedList(episode.id)

            if (result == PlayListRepository.Result.Failure) {
                _viewEvents.emit(ViewEvent.ErrorSaving)
            } else if (result == PlayListRepository.Result.Success) {
                _viewEvents.emit(ViewEvent.DoneRemoving(episode))
            }
            // The local copy is marked unsaved unless the result is Failure.
            if (result != PlayListRepository.Result.Failure) updateEpisodeState(episode.copy(isSaved = false))
            // As in addToSaved, analytics runs for every result, including Failure.
            analyticsLogger.clickRemoveSave(episode = episode, screenName = "Home Screen")
        }
    }

    fun goToEpisodeDetails(episodeId: Long) {
        navigator.navigateTo(
            destination = IxmevoDestinations.episodeDetails,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf(
                "episode_id" to episodeId,
                "from_home_screen" to true
            )
        )
    }

    private fun collectPlaybackFlowAndUpdateItems() {
        viewModelScope.launch {
            playerPlaybackFlow.playbackFlow.collect { playbackState ->
                val currentItem = viewState.value.firstOrNull { it.episode.id.toString() == playbackState.mediaId } ?: return@collect
                // The two player fields are mapped to a PlaybackState, replacing whatever state
                // the item had before.
                val updatedItem = currentItem.copy(
                    playbackState = PlaybackState.fromExoPlayerState(
                        playbackState.playbackState,
                        playbackState.isPlaying,
                    )
                )
                // Items are matched by whole-item equality against the snapshot found above. Every
                // non-matching item is forced to Idle, so a change on one episode clears any
                // earlier state on the rest.
                _viewState.update { currentState -> currentState.map { if (it == currentItem) updatedItem else it.copy(playbackState = PlaybackState.Idle) } }
            }
        }
    }

    /**
     * Swaps in the new episode for every item with the same id and keeps each item's playback
     * state.
     */
    private fun updateEpisodeState(episode: EpisodeUIModel) {
        _viewState.update { currentState ->
            currentState.map { if (it.episode.id == episode.id) it.copy(episode = episode) else it }
        }
    }

    /**
     * Data-class equality over both fields is what the playback collector uses to find the item it
     * updates.
     */
    data class Item(
        val episode: EpisodeUIModel,
        val playbackState: PlaybackState,
    )

    sealed interface ViewEvent {
        object ErrorSaving : ViewEvent
        data class DoneAdding(val episode: EpisodeUIModel) : ViewEvent
        data class DoneRemoving(val episode: EpisodeUIModel) : ViewEvent
    }
}
