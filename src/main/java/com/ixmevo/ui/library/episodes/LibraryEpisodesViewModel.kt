/*
 * Keeps a paged list of library episodes of one episode type and publishes it as a single view
 * state. The UI and stored user settings drive it. Stored sort, filter and hide-played settings
 * flow through sortByFilterByState, and each change resets paging and reloads through
 * loadEpisodes, which serialises loads with a mutex. Download, player, listening-progress,
 * saved-playlist and cache-clear streams, collected in init, change the published list in place or
 * restart loading. Swipe actions, the saved-item undo cache, mark-as-played and analytics logging
 * all read and replace the current Success list.
 */
package com.ixmevo.ui.library.episodes

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.models.dateFormat
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.common.SortBy
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.common.filterByMap
import com.ixmevo.ui.common.sortByMap
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.playList.SavedEpisodeUndoCached
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.ZonedDateTime

class LibraryEpisodesViewModel(
    private val coroutineContext: CoroutineContext,
    private val episodeType: EpisodeType,
    internal val episodesRepository: EpisodesRepository,
    internal val episodesStorage: EpisodesStorage,
    private val navigator: Navigator,
    private val playListViewModel: PlayListViewModel,
    internal val downloadingViewModel: DownloadingViewModel,
    internal val listeningProgressViewModel: ListeningProgressViewModel,
    internal val playerStatesViewModel: PlayerStatesViewModel,
    internal val playerViewModel: PlayerViewModel,
    internal val playListRepository: PlayListRepository,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val cacheManager: CacheManager,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsLogger: LibraryAnalyticsLoggerFacade,
    private val episodesAnalyticsLogger: EpisodeAnalyticsLoggerFacade,
    internal val markAsPlayedManager: MarkAsPlayedManager
) : ViewModel() {

    /**
     * Page counter, page size and accumulated items for the list. loadEpisodes replaces it with a
     * new instance after each non-error load, and resetPagingState clears it back to page zero.
     */
    internal var _pagingState = PagingState()

    /**
     * Success carries the accumulated items; showLoadingMore is true while a further page is being
     * fetched on top of items already shown.
     */
    sealed class ViewState {
        object Loading : ViewState()
        data class Success(
            val data: List<EpisodeModelCompose>,
            val showLoadingMore: Boolean
        ) : ViewState()

        object NoInternet : ViewState()
        object Error : ViewState()
        object NoResults : ViewState()
        object NoResultsForCurrentFilter : ViewState()
    }

    /**
     * Default sort and filter choices for this episode type, taken from sortByMap and filterByMap.
     * A type missing from a map gets empty options, LatestReleased and All.
     */
    private val initialSortByFilterByState = SortByFilterByState(
        episodeType = episodeType,
        sortByOptions = sortByMap[episodeType]?.sortByOptions ?: listOf(),
        selectedSort = sortByMap[episodeType]?.selectedSortBy ?: SortBy.LatestReleased,
        filterByOptions = filterByMap[episodeType]?.filterByOptions ?: listOf(),
        selectedFilter = filterByMap[episodeType]?.selectedFilterBy ?: FilterBy.All,
        hidePlayed = false
    )

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * One-off events for the UI about removing a saved episode and undoing that removal.
     */
    interface ViewEvent {
        data class SavedEpisodeUndo(val episode: SavedEpisodeUndoCached) : ViewEvent
        data class RemoveSavedEpisodeWithUndo(
            val episode: EpisodeUIModel,
            val reportAnalytics: Boolean
        ) : ViewEvent
    }

    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    /**
     * Lets only one loadEpisodes body run at a time, so two loads cannot both read and append to
     * the same paging state.
     */
    private val loadEpisodesMutex = Mutex()

    /**
     * Latest settings snapshot read by loadEpisodes; it is updated before each reload that the
     * settings trigger.
     */
    internal var latestSortByFilterByState = initialSortByFilterByState

    /**
     * Merges the three stored settings for this episode type into one state. Each distinct change
     * stores the snapshot and reloads from page zero. Because sharing starts lazily, nothing loads
     * until something first collects this flow.
     */
    val sortByFilterByState = combine(
        userSettingsDataStorage.getUserSortBy(episodeType).distinctUntilChanged(),
        userSettingsDataStorage.getFilterBy(episodeType).distinctUntilChanged(),
        userSettingsDataStorage.getHidePlayed(episodeType).distinctUntilChanged()
    ) { sortBy, filterBy, hidePlayed ->
        initialSortByFilterByState.updateState(sortBy, filterBy, hidePlayed)
    }.onEach { latestSortByFilterByState = it; loadEpisodes(resetPagingState = true) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = initialSortByFilterByState
        )

    init {
        viewModelScope.launch {
            // Marks matching list items saved or unsaved, and for the saved list adds or drops the
            // episode.
            playListViewModel.viewEvents.collect { event ->
                updateEpisodeSavedState(event)
            }
        }

        // Every download, player or progress update re-derives the visible items. Each one marks
        // the current episode as playing or not from the latest player state; the empty map
        // changes no download states before the items are rebuilt.
        viewModelScope.launch {
            // Any emission from these four sources only acts as a trigger; the values used are
            // read again from the player view models inside the collector.
            merge(
                downloadingViewModel.downloadProgress.asFlow(),
                playerStatesViewModel.playerStates.asFlow(),
                listeningProgressViewModel.progressUpdates.asFlow(),
                playerViewModel.currentPlaying
            ).collect {
                updateEpisodesState(
                    downloadsEvents = mapOf(),
                    currentlyPlaying = playerViewModel.currentPlaying.value,
                    playerPlaying = playerStatesViewModel.playerStates.value?.second
                )
            }
        }

        viewModelScope.launch {
            // Each download map update sets item download states and then, on the downloaded list,
            // drops items no longer downloaded.
            downloadingViewModel.downloads.asFlow()
                .collect {
                    updateEpisodesState(downloadsEvents = it)
                    reloadDownloads()
                }
        }
        viewModelScope.launch {
            // A second collector on the same playlist events switches to the empty state when the
            // saved list has emptied after a removal.
            playListViewModel.viewEvents.collect { event ->
                if (event is PlayListViewModel.ViewEvent.DoneRemoving) {
                    showEmptyStateIfNeeded(EpisodeType.SAVED)
                }
            }
        }

        viewModelScope.launch {
            // A cache clear drops all loaded pages and shows Loading. Paging is already reset
            // here, so the reload is told not to reset again.
            cacheManager.clearCacheEvent.collect {
                resetPagingState()
                _viewState.value = ViewState.Loading
                loadEpisodes(false)
            }
        }
    }

    /**
     * Shows NoResults only when this view model serves the given type and it has no items; any
     * state other than Success counts as having no items.
     */
    internal fun showEmptyStateIfNeeded(episodeType: EpisodeType) {
        val data = (_viewState.value as? ViewState.Success)?.data ?: emptyList()
        if (data.isEmpty() && this.episodeType == episodeType) {
            _viewState.value = ViewState.NoResults
        }
    }

    /**
     * Loads the next page (or the first one after a reset) using the latest sort and the latest
     * episode type, fetched on the IO dispatcher.
     */
    fun loadEpisodes(resetPagingState: Boolean = false) {
        viewModelScope.launch {
            loadEpisodesMutex.withLock {
                if (resetPagingState) {
                    resetPagingState()
                }
                // With items already shown, the Success state with showLoadingMore set keeps them
                // visible and makes loadNextPage ignore calls until this load ends.
                _viewState.value =
                    if (_pagingState.currentItems.isNotEmpty()) ViewState.Success(
                        _pagingState.currentItems,
                        true
                    )
                    else ViewState.Loading

                val selectedSort = latestSortByFilterByState.selectedSort
                val selectedEpisodeType = latestSortByFilterByState.episodeType
                val episodesResourceResult = withContext(dispatchersProvider.io) {
                    loadEpisodesResource(selectedEpisodeType, selectedSort)
                }

                // On ERROR or NO_INTERNET the paging state is left as it was, so a later call asks
                // for the same page again.
                if (episodesResourceResult.status == ResourceStates.ERROR) {
                    _viewState.value = ViewState.Error
                } else if (episodesResourceResult.status == ResourceStates.NO_INTERNET) {
                    _viewState.value = ViewState.NoInternet
                } else {

                    val newEpisodes = episodesResourceResult.data
                        ?.map { EpisodeModelCompose.fromEpisodeUIModel(it) }
                        ?: emptyList()
                    // An empty first page gives NoResultsForCurrentFilter only on the my-episodes
                    // list when a filter other than All or hide-played is active; every other
                    // empty case gives NoResults.
                    if (newEpisodes.isEmpty() && _pagingState.currentItems.isEmpty()) {
                        if ((latestSortByFilterByState.selectedFilter != FilterBy.All || latestSortByFilterByState.hidePlayed) && episodeType == EpisodeType.MY_EPISODES) {
                            _viewState.value = ViewState.NoResultsForCurrentFilter
                        } else {
                            _viewState.value = ViewState.NoResults
                        }
                    } else {
                        // Appends the page and advances the counter. More content is assumed only
                        // when a full page came back. Example with pageSize 20: 20 items give page
                        // 1, 20 items and hasMoreContent true; a next page of 7 gives page 2, 27
                        // items and false. An empty later page also sets it false.
                        _pagingState = PagingState(
                            currentPage = _pagingState.currentPage + 1,
                            currentItems = _pagingState.currentItems + newEpisodes,
                            hasMoreContent = episodesResourceResult.data?.size == _pagingState.pageSize
                        )
                        _viewState.value = ViewState.Success(
                            _pagingState.currentItems,
                            showLoadingMore = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Immutable snapshot of paging progress; pageSize is also the full-page size that loadEpisodes
     * compares against.
     */
    data class PagingState(
        val currentPage: Int = 0,
        val pageSize: Int = 20,
        val currentItems: List<EpisodeModelCompose> = emptyList(),
        val hasMoreContent: Boolean = true
    )

    data class SortByFilterByState(
        val episodeType: EpisodeType,
        val sortByOptions: List<SortBy>,
        val selectedSort: SortBy,
        val filterByOptions: List<FilterBy>,
        val selectedFilter: FilterBy,
        val hidePlayed: Boolean = false
    ) {
        /**
         * Returns a copy with the new choices; among the filter options only HidePlayed entries
         * get their isOn flag set from hidePlayed, and all others stay as they are.
         */
        fun updateState(
            selectedSort: SortBy,
            selectedFilter: FilterBy,
            hidePlayed: Boolean
        ): SortByFilterByState {

            val updatedFilterByOptions = filterByOptions.map {
                when (it) {
                    is FilterBy.HidePlayed -> {
                        it.copy(isOn = hidePlayed)
                    }

                    else -> it
                }
            }

            return this.copy(
                selectedSort = selectedSort,
                filterByOptions = updatedFilterByOptions,
                selectedFilter = selectedFilter,
                hidePlayed = hidePlayed
            )
        }
    }

    /**
     * Persists the sort; the reload then follows from the stored setting flowing back through
     * sortByFilterByState.
     */
    fun setSortBy(sortBy: SortBy) {
        updateAndSaveSortState(sortBy)

        analyticsLogger.clickSortBy(sortBy, getAnalyticsScreenName())
    }

    fun toggleHidePlayed() {
        // Flips the value currently published by sortByFilterByState; the stored write and the
        // reload it triggers happen later, while the analytics call below fires at once.
        val hidePlayedUpdated = !sortByFilterByState.value.hidePlayed
        viewModelScope.launch {
            userSettingsDataStorage.saveHidePlayed(hidePlayedUpdated, episodeType)
        }

        if (hidePlayedUpdated) {
            analyticsLogger.clickHidePlayed(getAnalyticsScreenName())
        } else {
            analyticsLogger.clickShowPlayed(getAnalyticsScreenName())
        }
    }

    /**
     * As with sorting, only the stored value is written here; reloading comes from the settings
     * flow.
     */
    fun setFilterBy(filterBy: FilterBy) {
        viewModelScope.launch {
            userSettingsDataStorage.saveFilterBy(filterBy, episodeType)
        }

        analyticsLogger.clickFilterBy(filterBy, getAnalyticsScreenName())
    }

    fun toggleContinueListeningSort() {
        // Switches LatestPlayed to OldestPlayed; any other current sort, OldestPlayed included,
        // becomes LatestPlayed.
        updateAndSaveSortState(if (sortByFilterByState.value.selectedSort is SortBy.LatestPlayed) SortBy.OldestPlayed else SortBy.LatestPlayed)
    }

    private fun updateAndSaveSortState(sortBy: SortBy) {
        viewModelScope.launch {
            userSettingsDataStorage.saveUserSortBy(sortBy, episodeType)
        }
    }

    private fun resetPagingState() {
        // Keeps pageSize and clears everything else, so the next load starts again at page zero
        // with an empty list.
        _pagingState = _pagingState.copy(currentPage = 0, currentItems = emptyList(), hasMoreContent = true)
    }

    fun loadNextPage() {
        val currentState = _viewState.value
        // The && binds before ||, so this returns while a further page is loading (Success with
        // showLoadingMore) or whenever no more content is expected.
        if (currentState is ViewState.Success && currentState.showLoadingMore || !_pagingState.hasMoreContent) {
            return
        }
        loadEpisodes()
    }

    /**
     * Applies a playlist add or remove event to the visible items. The item's UI model is changed
     * in place before the list is rebuilt.
     */
    internal fun updateEpisodeSavedState(playListViewEvent: PlayListViewModel.ViewEvent) {
        updateEpisodeList { episode ->
            when (playListViewEvent) {
                is PlayListViewModel.ViewEvent.DoneAdding -> {
                    if (episode.id == playListViewEvent.episode.id) episode.episodeUIModel.isSaved = true
                }

                is PlayListViewModel.ViewEvent.DoneRemoving -> {
                    if (episode.id == playListViewEvent.episode.id) episode.episodeUIModel.isSaved = false
                }

                else -> Unit
            }
        }

        // Only the saved list changes its membership: an added episode is appended at the end, and
        // a removed one is filtered out by id.
        if (episodeType == EpisodeType.SAVED) when (playListViewEvent) {
            is PlayListViewModel.ViewEvent.DoneAdding -> savedItemAdded(episode = playListViewEvent.episode)
            is PlayListViewModel.ViewEvent.DoneRemoving -> savedItemRemoved(playListViewEvent.episode)
            else -> Unit
        }
    }

    /**
     * Download states are looked up by the episode id as a string. With no current episode,
     * playing flags are left untouched. Otherwise only the matching item can be playing, and only
     * when playerPlaying is true: null counts as not playing, and every other item is set to not
     * playing.
     */
    internal fun updateEpisodesState(
        downloadsEvents: Map<String, EpisodeDownloadState>,
        currentlyPlaying: EpisodeUIModel? = null,
        updatePlayingProgress: (EpisodeUIModel) -> Unit = {},
        playerPlaying: Boolean? = false
    ) {
        updateEpisodeList { episode ->
            downloadsEvents[episode.id.toString()]?.let { episode.episodeUIModel.state = it }
            if (currentlyPlaying != null && episode.id == currentlyPlaying.id) {
                updatePlayingProgress(episode.episodeUIModel)
                episode.episodeUIModel.isPlaying = playerPlaying == true
            } else if (currentlyPlaying != null) {
                episode.episodeUIModel.isPlaying = false
            }
        }
    }

    /**
     * Runs the callback on each shown item, which changes its UI model in place, then publishes a
     * new Success list rebuilt from those models; in any other state nothing happens.
     */
    private fun updateEpisodeList(updateCallback: (episode: EpisodeModelCompose) -> Unit) {
        val currentState = _viewState.value
        if (currentState is ViewState.Success) {
            currentState.data.forEach {
                updateCallback.invoke(it)
            }

            _viewState.value = currentState.copy(
                data = currentState.data.map {
                    EpisodeModelCompose.fromEpisodeUIModel(it.episodeUIModel)
                }
            )
        }
    }

    /**
     * Adds to the end of the saved list only; other lists and non-Success states are left
     * unchanged.
     */
    private fun savedItemAdded(episode: EpisodeUIModel) {
        val currentState = _viewState.value
        if (episodeType == EpisodeType.SAVED && currentState is ViewState.Success) {
            _viewState.value = currentState.copy(
                data = currentState.data + EpisodeModelCompose.fromEpisodeUIModel(episode)
            )
        }
    }

    private fun savedItemRemoved(episode: EpisodeUIModel) {
        val currentState = _viewState.value
        if (episodeType == EpisodeType.SAVED && currentState is ViewState.Success) {
            val list = currentState.data.filter { it.id != episode.id }
            _viewState.value = currentState.copy(
                data = list
            )
        }
    }

    /**
     * On the downloaded list, drops items whose download state has gone back to NotDownloaded.
     */
    internal fun reloadDownloads() {
        val currentState = _viewState.value
        if (episodeType == EpisodeType.DOWNLOADED && currentState is ViewState.Success) {
            _viewState.value = currentState.copy(
                data = currentState.data.filterNot { it.downloadState == EpisodeDownloadState.NotDownloaded }
            )
        }
    }

    /**
     * Opens the episode details for the given id and marks the navigation as not coming from the
     * home screen.
     */
    fun navigateToEpisodeDetails(episode: EpisodeUIModel) {
        navigator.navigateTo(
            destination = IxmevoDestinations.episodeDetails,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf(
                "episode_id" to episode.id,
                "from_home_screen" to false
            )
        )
    }

    /**
     * Pushes another library episodes screen set up for the saved list.
     */
    fun navigateToSaved() {
        navigator.navigateTo(
            destination = IxmevoDestinations.libraryEpisodes,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_TO_TOP,
            args = LibraryEpisodesFragment.getBundle(EpisodeType.SAVED)
        )
    }

    /**
     * Holds the last removed saved item and its former position for one undo. A new removal
     * replaces it, and an undo clears it.
     */
    private var savedListUndoCachedEpisode: SavedEpisodeUndoCached? = null

    /**
     * Finds the item by equality with a wrapper rebuilt from the episode, then caches a copy and
     * its index before the shortened list is published and the removal event is emitted.
     */
    fun removeSavedItemWithUndo(episode: EpisodeUIModel, reportAnalytics: Boolean = true) {
        val currentState = viewState.value
        if (currentState !is ViewState.Success) {
            return // Return early if not in success state
        }

        val itemToBeDeleted = EpisodeModelCompose.fromEpisodeUIModel(episode)
        val savedList = currentState.data.toMutableList()
        val indexOfItemToBeDeleted = savedList.indexOf(itemToBeDeleted)
        savedList.removeAt(indexOfItemToBeDeleted)
        savedListUndoCachedEpisode = SavedEpisodeUndoCached(itemToBeDeleted.copy(), indexOfItemToBeDeleted)
        viewModelScope.launch {
            _viewState.value = currentState.copy(
                data = savedList
            )
            _viewEvents.emit(ViewEvent.RemoveSavedEpisodeWithUndo(episode, reportAnalytics))
        }
    }

    /**
     * Puts the cached item back at its former index and emits the undo event. The cache is cleared
     * first, so a second call does nothing.
     */
    fun undoRemoveSavedItem() {
        val currentState = viewState.value
        if (currentState !is ViewState.Success) {
            return // Return early if not in success state
        }

        val undoCache = savedListUndoCachedEpisode ?: return
        savedListUndoCachedEpisode = null

        val savedList = currentState.data.toMutableList()
        savedList.add(undoCache.indexOnList, undoCache.episode)
        viewModelScope.launch {
            _viewState.value = currentState.copy(
                data = savedList
            )
            _viewEvents.emit(ViewEvent.SavedEpisodeUndo(undoCache))
        }
    }

    fun logScreenView(screenName: String) {
        analyticsLogger.screenViewLibrary(screenName)
    }

    /**
     * Reports the list size and the episode's position, found by id; the position is -1 when the
     * episode is not in the current list.
     */
    fun logPlayEvent(episode: EpisodeUIModel) {
        val currentState = _viewState.value
        val data = (currentState as? ViewState.Success)?.data ?: emptyList()
        episodesAnalyticsLogger.clickEpisodePlay(
            itemsCount = data.size,
            itemsIndex = data.indexOf(data.find { it.id == episode.id }),
            podcastId = episode.podcastId,
            episodeId = episode.id,
            screenName = "Library"
        )
    }

    fun logPauseEvent(episode: EpisodeUIModel) {
        val currentState = _viewState.value
        val data = (currentState as? ViewState.Success)?.data ?: emptyList()
        episodesAnalyticsLogger.clickEpisodePause(
            itemsCount = data.size,
            itemsIndex = data.indexOf(data.find { it.id == episode.id }),
            podcastId = episode.podcastId,
            episodeId = episode.id,
            screenName = "Library"
        )
    }

    fun logSortClickEvent() {
        analyticsLogger.clickSort(getAnalyticsScreenName())
    }

    fun logFilterClickEvent() {
        analyticsLogger.clickFilter(getAnalyticsScreenName())
    }

    /**
     * The JvmName keeps this getter's JVM name from clashing with getAnalyticsScreenName, which
     * has the same signature.
     */
    val analyticsScreenName: String @JvmName("analyticsScreenNameValue") get() = getAnalyticsScreenName()

    /**
     * The when covers each episode type, so adding a type requires a name here.
     */
    fun getAnalyticsScreenName(): String = when (episodeType) {
        EpisodeType.MY_EPISODES -> "My Episodes"
        EpisodeType.DOWNLOADED -> "Downloaded"
        EpisodeType.SAVED -> "Saved"
        EpisodeType.CONTINUE_LISTENING -> "Continue Listening"
    }

    /**
     * The date filters format a time one week or one month before now, in the system default time
     * zone; All and HidePlayed map to fixed strings.
     */
    internal fun getFilterDateFormatted(filterBy: FilterBy): String = when (filterBy) {
        FilterBy.All -> ""
        FilterBy.Past7Day -> dateFormat.format(
            ZonedDateTime.now().minusWeeks(1)
        )

        FilterBy.Past30Day -> dateFormat.format(
            ZonedDateTime.now().minusMonths(1)
        )

        is FilterBy.HidePlayed -> "onlyUncompleted"
    }

    /**
     * Flips the completed flag of the episode. The analytics call uses the list size before any
     * removal, and the manager call runs in the injected coroutine context.
     */
    fun toggleMarkAsPlayed(episode: EpisodeModelCompose, index: Int) {
        val markAsPlayed = !episode.hasCompleted

        val currentState = _viewState.value

        val data = (currentState as? ViewState.Success)?.data ?: emptyList()
        episodesAnalyticsLogger.swipeMarkAsPlayed(
            asPlayed = markAsPlayed,
            itemsCount = data.size,
            itemsIndex = index,
            episode = episode,
            screenName = getAnalyticsScreenName()
        )

        viewModelScope.launch(coroutineContext) {
            if (markAsPlayed) markAsPlayedManager.asPlayed(episode.episodeUIModel) else markAsPlayedManager.asUnplayed(episode.episodeUIModel)
        }

        // On the continue-listening list a newly played episode is removed at once by id, without
        // waiting for the manager call above.
        if (episodeType == EpisodeType.CONTINUE_LISTENING && markAsPlayed) {
            // Remove this episode from list if it has just been marked as played
            val data = (_viewState.value as? ViewState.Success)?.data ?: emptyList()
            val list = data.filter { it.id != episode.id }
            _viewState.value = ViewState.Success(list, false)
        }
    }

    /**
     * Removing acts only on the downloaded and saved lists; other episode types ignore it.
     */
    fun onRemove(episode: EpisodeModelCompose, index: Int) {
        if (episodeType == EpisodeType.DOWNLOADED) {
            // Toggles the download off for this episode, then logs with the list size before the
            // item is removed from the shown list by id.
            downloadingViewModel.toggleEpisodeDownload(episode.episodeUIModel, "Library", false)

            val data = (_viewState.value as? ViewState.Success)?.data ?: emptyList()
            episodesAnalyticsLogger.swipeRemoveDownload(data.size, index, episode, getAnalyticsScreenName())

            val updatedDownloads = data.filterNot { it.id == episode.id }
            _viewState.value = ViewState.Success(updatedDownloads, false)
        }

        if (episodeType == EpisodeType.SAVED) {
            // Saved items go through the undo path, and its own analytics report is turned off
            // because the swipe event is logged here instead.
            removeSavedItemWithUndo(episode.episodeUIModel, reportAnalytics = false)

            val data = (_viewState.value as? ViewState.Success)?.data ?: emptyList()
            episodesAnalyticsLogger.swipeRemoveSave(data.size, index, episode, getAnalyticsScreenName())
        }
    }
}
