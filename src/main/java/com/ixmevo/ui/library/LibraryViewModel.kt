/*
 * Backs the library screen. It loads the followed podcasts in the saved sort order and exposes the
 * outcome as a state flow. One-off failure messages go out on a separate shared flow. Each
 * navigation method logs an analytics click before moving to its destination. The order setting is
 * read eagerly from user settings, so loads started later use it.
 */
package com.ixmevo.ui.library

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.ui.common.navigateToDownloads
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class LibraryViewModel(
    private val podcastRepository: PodcastRepository,
    private val navigator: Navigator,
    private val analyticsLogger: LibraryAnalyticsLoggerFacade,
    private val userSettingsDataStorage: UserSettingsDataStorage
) : ViewModel() {

    /**
     * Screen states: Error is held after a failed initial load, and NoPodcastsFollowed is used
     * when the repository returns null or an empty list.
     */
    interface ViewState {
        object Loading : ViewState
        object Error : ViewState
        data class Success(val data: List<PodcastUIModel>) : ViewState
        object NoPodcastsFollowed : ViewState
    }

    /**
     * One-off messages, kept apart from the state so they are not replayed to new collectors.
     */
    interface ViewEvent {
        object Error : ViewEvent
        object NoInternet : ViewEvent
    }

    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event sent while nobody collects is dropped.
     */
    private val _viewEvent: MutableSharedFlow<ViewEvent> = MutableSharedFlow()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvent.asSharedFlow()

    /**
     * Eagerly starts reading when the view model is created; the value stays null until settings
     * emit, so loads fall back to LatestEpisodeDesc.
     */
    val orderBy: StateFlow<PodcastOrderBy?> = userSettingsDataStorage.getUserOrderByLibrary()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    fun initializeMyPodcasts(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            // Loading is set first, so a reload replaces the previous list with a progress state.
            _viewState.value = ViewState.Loading

            val orderBy = orderBy.value ?: PodcastOrderBy.LatestEpisodeDesc
            val result = podcastRepository.getMyPodcasts(forceRefresh, orderBy)

            // Both failure statuses send the event before setting Error, and the emit may suspend
            // until collectors receive it.
            if (result.status == ResourceStates.ERROR) {
                _viewEvent.emit(ViewEvent.Error)
                _viewState.value = ViewState.Error
                return@launch
            }

            if (result.status == ResourceStates.NO_INTERNET) {
                _viewEvent.emit(ViewEvent.NoInternet)
                _viewState.value = ViewState.Error
                return@launch
            }

            val podcasts = result.data
            // E.g. null or empty data gives NoPodcastsFollowed, while two podcasts give Success
            // with two mapped UI models.
            if (podcasts.isNullOrEmpty()) {
                _viewState.value = ViewState.NoPodcastsFollowed
            } else {
                _viewState.value = ViewState.Success(podcasts.map { PodcastUIModel.fromPodcast(it) })
            }
        }
    }

    /**
     * Always forces a refresh and skips the Loading state, so the current list stays visible while
     * it runs.
     */
    fun refreshMyPodcasts() {
        viewModelScope.launch {
            val orderBy = orderBy.value ?: PodcastOrderBy.LatestEpisodeDesc
            val result = podcastRepository.getMyPodcasts(true, orderBy)

            // On failure only the one-off event is sent; the current state stays on screen.
            if (result.status == ResourceStates.ERROR) {
                _viewEvent.emit(ViewEvent.Error)
                return@launch
            }

            if (result.status == ResourceStates.NO_INTERNET) {
                _viewEvent.emit(ViewEvent.NoInternet)
                return@launch
            }

            val podcasts = result.data
            if (podcasts.isNullOrEmpty()) {
                _viewState.value = ViewState.NoPodcastsFollowed
            } else {
                _viewState.value = ViewState.Success(podcasts.map { PodcastUIModel.fromPodcast(it) })
            }
        }
    }

    /**
     * Logs the click with the item's index and the list size, then opens details with the podcast
     * id under the podcast_id key, using the ADD_IF_NOT_CURRENT backstack behaviour.
     */
    fun navigateToPodcastDetails(podcastUIModel: PodcastUIModel, itemIndex: Int, itemsCount: Int) {
        analyticsLogger.clickMyPodcasts(podcastUIModel, itemsCount, itemIndex)
        val podcastDetailsDestination = IxmevoDestinations.podcastDetails
        val bundle = bundleOf("podcast_id" to podcastUIModel.id)
        navigator.navigateTo(podcastDetailsDestination, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT, bundle)
    }

    /**
     * The three episode-list methods differ only in their analytics call and the EpisodeType
     * passed into the bundle.
     */
    fun navigateToContinueListening() {
        analyticsLogger.clickContinueListening()
        navigator.navigateTo(
            IxmevoDestinations.libraryEpisodes,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            LibraryEpisodesFragment.getBundle(EpisodeType.CONTINUE_LISTENING)
        )
    }

    fun navigateToMyEpisodes() {
        analyticsLogger.clickMyEpisodes()
        navigator.navigateTo(
            IxmevoDestinations.libraryEpisodes,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            LibraryEpisodesFragment.getBundle(EpisodeType.MY_EPISODES)
        )
    }

    fun navigateToDownloads() {
        analyticsLogger.clickDownloaded()
        navigator.navigateToDownloads()
    }

    fun navigateToSaved() {
        analyticsLogger.clickSaved()
        navigator.navigateTo(
            IxmevoDestinations.libraryEpisodes,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            LibraryEpisodesFragment.getBundle(EpisodeType.SAVED)
        )
    }

    fun navigateToSettings() {
        analyticsLogger.clickSettings()
        navigator.navigateTo(IxmevoDestinations.settings, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT)
    }

    /**
     * Only the latest-released and A–Z orders log a filter click. The save runs asynchronously,
     * and this method does not reload the list itself.
     */
    fun updateAndSaveOrderBy(orderBy: PodcastOrderBy) {
        when (orderBy) {
            PodcastOrderBy.LatestEpisodeDesc -> analyticsLogger.clickFilterLatestReleased()
            PodcastOrderBy.NameAsc -> analyticsLogger.clickFilterAzOrder()
            else -> {}
        }
        viewModelScope.launch {
            userSettingsDataStorage.saveUserOrderByLibrary(orderBy)
        }
    }

    fun logScreenView() {
        // Each call logs two screen views: the library and its My Podcasts section.
        analyticsLogger.screenViewLibrary("Library")
        analyticsLogger.screenViewMyPodcasts()
    }

    fun logFilterClick() {
        analyticsLogger.clickFilter()
    }
}
