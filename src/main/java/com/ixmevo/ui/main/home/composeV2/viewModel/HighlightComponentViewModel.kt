/*
 * Tracks playback progress for each highlight carousel item. initItems seeds the list once from
 * episode data. A coroutine started in init collects player updates, clamps them and replaces the
 * matching item's progress, and each change is published through state.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.player.PlaybackUpdate
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.ui.player.playButton.PlaybackProgressState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HighlightComponentViewModel(
    private val playerPlaybackFlow: PlayerPlaybackFlow,
) : ViewModel() {
    data class CurrentItem(
        val item: HomeFeedItemUi.HighlightCarouselItem,
        val playbackProgress: PlaybackProgressState,
    )

    /**
     * Stays empty until initItems seeds it, and that emptiness is also how initItems tells whether
     * seeding has happened.
     */
    private val _state = MutableStateFlow(listOf<CurrentItem>())
    val state: StateFlow<List<CurrentItem>> = _state.asStateFlow()

    init {
        observePlaybackFlow()
    }

    fun initItems(items: List<HomeFeedItemUi.HighlightCarouselItem>) {
        // Calls made after seeding are ignored, so passing the same items again does not wipe
        // progress already taken from the player. An empty items list leaves state empty, so a
        // later call can still seed it.
        if (_state.value.isEmpty()) {
            _state.update {
                items.map { item ->
                    CurrentItem(
                        item = item,
                        playbackProgress = PlaybackProgressState(
                            currentSpotMillis = item.episode.startPlayingAt,
                            durationMillis = item.episode.durationMillis,
                            hasCompleted = item.episode.hasCompleted
                        ),
                    )
                }
            }
        }
    }

    private fun observePlaybackFlow() {
        viewModelScope.launch {
            playerPlaybackFlow.playbackFlow.collect { update ->
                if (update.shouldUpdateSpot()) {
                    // Clamps overshoot. For example, position 61000 with duration 60000 becomes
                    // 60000, which then marks the item completed.
                    val newPosition =
                        if (update.playbackPosition > update.duration) update.duration else update.playbackPosition

                    updateCurrentItemState(newPosition, update.duration, update.mediaId)
                }
            }
        }
    }

    /**
     * Negative position or duration is treated as unknown, and such updates are skipped.
     */
    private fun PlaybackUpdate.shouldUpdateSpot() =
        playbackPosition >= 0 && duration >= 0

    private fun updateCurrentItemState(
        playbackPosition: Long,
        duration: Long,
        currentItemId: String?,
    ) {
        // Compares the episode id's string form with the update's mediaId. A null or unmatched
        // mediaId drops the update.
        val currentItem =
            _state.value.firstOrNull { it.item.episode.id.toString() == currentItemId } ?: return

        val newState = currentItem.copy(
            playbackProgress = PlaybackProgressState(
                currentSpotMillis = playbackPosition,
                durationMillis = duration,
                hasCompleted = playbackPosition >= duration
            )
        )

        // Every entry equal to the item found above gets the new progress, so equal duplicates are
        // all updated together.
        _state.update { items ->
            items.map {
                if (it == currentItem)
                    newState
                else
                    it
            }
        }
    }
}
