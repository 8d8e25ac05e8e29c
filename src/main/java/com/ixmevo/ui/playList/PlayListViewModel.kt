/*
 * Adds episodes to and removes them from the saved list through PlayListRepository. Each method
 * sets the episode's isSaved flag before the repository call and restores it on Failure. Outcomes
 * go out as one-shot ViewEvents on a SharedFlow, and clicks go to the analytics facade. Repository
 * calls run in viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.ixmevo.ui.playList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PlayListViewModel(
    private val playListRepository: PlayListRepository,
    private val analyticsLogger: EpisodeAnalyticsLoggerFacade
) : ViewModel() {

    /**
     * With no replay and no buffer, emit waits until every current collector takes the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents

    sealed interface ViewEvent {
        data class DoneAdding(val episode: EpisodeUIModel) : ViewEvent
        data class DoneRemoving(val episode: EpisodeUIModel) : ViewEvent
        object ErrorSaving : ViewEvent
    }

    fun saveToSaveList(episode: EpisodeUIModel, screenName: String) {
        viewModelScope.launch {
            // The flag changes before the repository answers, and a Failure result clears it again.
            episode.isSaved = true
            val result = playListRepository.addToSavedList(episode.id)
            // If the result is neither Failure nor Success, no event is emitted and the flag stays
            // true.
            if (result == PlayListRepository.Result.Failure) {
                episode.isSaved = false
                _viewEvents.emit(ViewEvent.ErrorSaving)
            } else if (result == PlayListRepository.Result.Success) {
                _viewEvents.emit(ViewEvent.DoneAdding(episode))
            }
        }
        // This runs right after the launch and does not wait for the repository result, so the
        // click is logged even when saving fails.
        analyticsLogger.clickAddSave(episode, screenName)
    }

    fun removeFromSaveList(episode: EpisodeUIModel, screenName: String, reportAnalytics: Boolean = true) {
        viewModelScope.launch {
            episode.isSaved = false
            val result = playListRepository.removeFromSavedList(episode.id)
            if (result == PlayListRepository.Result.Failure) {
                episode.isSaved = true
                _viewEvents.emit(ViewEvent.ErrorSaving)
            } else if (result == PlayListRepository.Result.Success) {
                _viewEvents.emit(ViewEvent.DoneRemoving(episode))
            }
            // Unlike saving, the removal click is logged only after the repository call returns,
            // whatever its result. Callers pass false to skip it.
            if (reportAnalytics) {
                analyticsLogger.clickRemoveSave(episode, screenName)
            }
        }
    }

    fun logSaveShow(episode: EpisodeUIModel, screenName: String) {
        analyticsLogger.clickSaveShow(episode, screenName)
    }
}
