/*
 * Drives a tabbed episode feed. It loads a paged list of episodes for the selected filter tab and
 * publishes the list, screen state, errors and tab buttons as LiveData, while the selected tab and
 * both sort modes are held in StateFlows. Tab changes and refreshes go through fetchPageZero, and
 * later pages go through loadMore; both call fetchEpisodesForTab, which picks a repository by tab
 * on the IO dispatcher. Both fetch paths launch with getJob added to their context, and getJob is
 * cancelled and replaced before each new first-page fetch. _feed is the one list that fetches and
 * local edits (remove, re-insert, saved flag) overwrite, and page counts the pages it is built
 * from.
 */
package com.ixmevo.ui.main.feed

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.data.repositories.Resource
import com.ixmevo.events.feature.EpisodeAnalyticsLoggerFacade
import com.ixmevo.events.feature.FeedAnalyticsLoggerFacade
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.ui.ScreenStates
import com.ixmevo.ui.episode.EpisodeDownloadState
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.playList.PlayListRepository
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.Event
import com.ixmevo.utils.logThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext

class FeedViewModel(
    private val context: Context,
    private val episodesRepository: EpisodesRepository,
    private val playListRepository: PlayListRepository,
    private val coroutineContext: CoroutineContext,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val dispatchersProvider: DispatchersProvider,
    private val feedAnalyticsLogger: FeedAnalyticsLoggerFacade,
    private val episodeAnalyticsLoggerFacade: EpisodeAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
) : ViewModel() {

    /**
     * Index of the next page loadMore asks for. fetchPageZero sets it to 1 once a first page
     * arrives, and loadMore increments it only when the result status is CONTENT.
     */
    private var page = 0
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _feed = MutableLiveData<List<EpisodeUIModel>>()
    private val _selectedFilterType =
        MutableStateFlow(FilterButtonType.ALL)
    val selectedFilterType = _selectedFilterType.asStateFlow()

    /**
     * Recomputed only when _feed changes, reading the tab at that moment. ALL and NEW lists go
     * through filterByAge(context), and other tabs pass unchanged, so the displayed list can be
     * shorter than _feed.
     */
    val feed: LiveData<List<com.github.vivchar.rendererrecyclerviewadapter.ViewModel>> =
        _feed.map { episodes ->
            if (selectedFilterType.value == FilterButtonType.ALL || selectedFilterType.value == FilterButtonType.NEW) {
                episodes.filterByAge(context)
            } else {
                episodes
            }
        }
    private val _filterButtons = MutableLiveData<List<FilterButton>>()
    val filterButtons: LiveData<List<FilterButton>> = _filterButtons

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    private val _state = MutableLiveData<ScreenStates>()
    val state: LiveData<ScreenStates> = _state
    /**
     * Text for the empty screen, swapped per tab in loadDataForFilterType before any fetch starts.
     */
    var emptyDataTitle = context.getString(R.string.feed_empty_content_message)

    private val _navigateToHome = MutableLiveData<Event<Boolean>>()
    val navigateToHome: LiveData<Event<Boolean>> = _navigateToHome

    /**
     * Filter/sort options for downloads.
     */
    val sortMode: StateFlow<SortMode> =
        userSettingsDataStorage.downloadsSortMode(default = SortMode.RELEASED_DATE).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            SortMode.RELEASED_DATE
        )

    /**
     * Started eagerly so that .value holds the stored saved-list order when fetchEpisodesForTab
     * and setSortModeSavedList read it. It is LATEST_ADDED until storage emits.
     */
    val sortModeSavedList: StateFlow<SortModeSavedList> = userSettingsDataStorage
        .savedListSortMode(default = SortModeSavedList.LATEST_ADDED).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            SortModeSavedList.LATEST_ADDED
        )

    /**
     * Parent job for feed fetches. A cancelled job cannot run new children, so each cancel below
     * is paired with a fresh SupervisorJob.
     */
    private var getJob = SupervisorJob()

    /**
     * Items per request for the paged tabs. The DOWNLOADED tab ignores it.
     */
    private var pageSize = 50

    /**
     * Starts following the downloads sort mode, loads the selected tab and
     * refreshes it on every global content refresh event.
     */
    fun initialize() {
        // The sort-mode collector starts before the first load, and the refresh-event collector
        // starts last. With collectLatest, a new event cancels the previous block, but
        // forceRefresh only launches work and returns.
        collectSortModeAndUpdateDownloadedEpisodes()
        loadDataForFilterType(selectedFilterType.value)
        viewModelScope.launch {
            globalContentRefreshEvent.event.collectLatest {
                forceRefresh()
            }
        }
    }

    /**
     * This is the middle point where we load data for a specific filter type (selected tab)
     */
    fun loadDataForFilterType(type: FilterButtonType) {
        // The tab is stored first because the buttons, analytics name, empty text and fetch below
        // all read selectedFilterType.value.
        _selectedFilterType.value = type
        refreshFilterButtons(selectedFilterType.value)
        when (selectedFilterType.value) {
            FilterButtonType.DOWNLOADED -> {
                feedAnalyticsLogger.screenViewFeedFragment("Downloaded")
                emptyDataTitle = context.getString(R.string.offline_fragment_empty_message)
            }
            FilterButtonType.CONTINUE_LISTENING -> {
                feedAnalyticsLogger.screenViewFeedFragment("Continue listening")
                emptyDataTitle = context.getString(R.string.no_content_continue)
            }
            FilterButtonType.NEW -> {
                feedAnalyticsLogger.screenViewFeedFragment("Unplayed")
                emptyDataTitle = context.getString(R.string.no_content_new)
            }
            FilterButtonType.SAVED -> {
                feedAnalyticsLogger.screenViewFeedFragment("Saved")
                emptyDataTitle = context.getString(R.string.no_content_saved_list)
            }
            else -> {
                // FilterButtonType.ALL
                feedAnalyticsLogger.screenViewFeedFragment("View all")
                emptyDataTitle = context.getString(R.string.feed_empty_content_message)
            }
        }

        // Stops pending page loads for the previous tab, so they do not write into _feed after the
        // switch.
        if (getJob.isActive) {
            getJob.cancel()
            getJob = SupervisorJob()
        }
        fetchPageZero(
            selectedFilterType.value
        )
    }

    /**
     * Requests the current page and passes the shown list as oldEpisodes so the repository can
     * build on it. The returned list replaces _feed whole. Example: after page 0 loads, page is 1;
     * loadMore asks for page 1 and, on CONTENT, page becomes 2. On any other status, page stays
     * put, so the next call asks for the same page again. Unlike fetchPageZero, it leaves _state
     * unchanged and logs the throwable.
     */
    fun loadMore() {
        viewModelScope.launch(getJob + coroutineContext) {
            try {
                val resource = fetchEpisodesForTab(
                    page = page,
                    oldEpisodes = _feed.value,
                    type = selectedFilterType.value
                )

                when (resource.status) {
                    ScreenStates.CONTENT -> page++ // load next page
                    else -> {}
                }

                resource.data?.let {
                    _feed.value = it
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logThrowable(e, "FeedViewModel")
                _errors.value = Event(context.getString(R.string.error_loading_content))
            }
        }
    }

    /**
     * Only acts on the DOWNLOADED tab. It reloads the offline list with the current sort mode,
     * adopts it only if it has more items than the shown list, and then drops shown items whose
     * state is NotDownloaded. Example: 5 shown, one NotDownloaded, storage returns 4; the list is
     * kept (5 < 4 is false) and then filtered down to 4, giving CONTENT.
     */
    fun discardRemovedDownloads() {
        if (selectedFilterType.value == FilterButtonType.DOWNLOADED) {
            viewModelScope.launch {
                val data = withContext(dispatchersProvider.io) {
                    val resource = fetchSortedOfflineEpisodes(
                        sortMode = sortMode.value
                    )
                    resource.data ?: emptyList()
                }
                if ((_feed.value?.size ?: 0) < data.size) {
                    _feed.value = data
                }

                val itemsToRemove =
                    _feed.value?.filter { it.state == EpisodeDownloadState.NotDownloaded }
                        ?: emptyList()

                if (itemsToRemove.isNotEmpty()) {
                    _feed.value = _feed.value?.filter {
                        it.state != EpisodeDownloadState.NotDownloaded
                    } ?: emptyList()
                }

                _state.value = if (_feed.value.isNullOrEmpty()) {
                    ScreenStates.EMPTY
                } else {
                    ScreenStates.CONTENT
                }
            }
        }
    }

    /**
     * Sets the [FilterButtonType] for [_selectedFilterType] with the given value.
     *
     * @param type The [FilterButtonType] to be selected.
     */
    fun preselectFilterType(type: FilterButtonType) {
        // Only sets the tab. No fetch, button refresh or analytics follows, so a later initialize
        // or loadDataForFilterType picks it up.
        _selectedFilterType.value = type
    }

    /**
     * Reloads the first page of the selected tab.
     */
    fun forceRefresh() {
        // Resetting to 0 matters only if the fetch yields no data, because fetchPageZero sets page
        // to 1 when data arrives. isSwipeToRefresh makes the repository call pass forceRefresh =
        // true.
        page = 0
        if (getJob.isActive) {
            getJob.cancel()
            getJob = SupervisorJob()
        }
        fetchPageZero(selectedFilterType.value, isSwipeToRefresh = true)
    }

    /**
     * Stores a snapshot in episodesRepository, which getViewState and restore read back later.
     */
    fun save(recyclerViewState: Parcelable?) {
        episodesRepository.saveFeedState(
            ViewState(
                page,
                selectedFilterType.value,
                _feed.value,
                recyclerViewState
            )
        )
    }

    fun saveAutomaticQueue() {
        _feed.value?.let { items ->
            episodesRepository.saveAutomaticQueue(items)
        }
    }

    fun getViewState(): ViewState? = episodesRepository.getFeedState()

    /**
     * Restore the state of the ViewModel.
     *
     * @param preselectDownloads Select default filter type for shortcut "Downloads"
     * @param preselectContinue Select default filter type for shortcut "Continue listening"
     */
    fun restore(preselectDownloads: Boolean = false, preselectContinue: Boolean = false) {
        // Does nothing when no snapshot exists. The shortcut flags override the saved tab, and
        // downloads wins if both are set. Only page, tab, list and buttons are set; no fetch is
        // started and _state is not touched.
        getViewState()?.let {
            page = it.page
            _selectedFilterType.value = when {
                preselectDownloads -> FilterButtonType.DOWNLOADED
                preselectContinue -> FilterButtonType.CONTINUE_LISTENING
                else -> it.selectedTab
            }
            _feed.value = it.items ?: listOf()
            // Update FilterButton UI to reflect selected Button
            refreshFilterButtons(selectedFilterType.value)
        }
    }

    fun setSortMode(sortMode: SortMode) {
        viewModelScope.launch {
            userSettingsDataStorage.setDownloadsSortMode(sortMode)
        }
    }

    fun setSortModeSavedList(sortMode: SortModeSavedList) {
        viewModelScope.launch {
            // The setting is written and the list reloaded only when the order actually differs,
            // which avoids a needless first-page reload.
            if (sortMode != sortModeSavedList.value) {
                userSettingsDataStorage.setSavedListSortMode(sortMode)
                forceRefresh()
            }
        }
    }

    /**
     * Searches the displayed list (after the age filter), not _feed, so the index matches the
     * rendered position. It returns null before feed has a value and -1 when the item is absent.
     */
    fun getIndexOfItem(item: EpisodeUIModel): Int? {
        return feed.value?.indexOf(item)
    }

    /**
     * Runs outside getJob, so tab changes do not cancel it. That is why the tab is checked both
     * before and after the suspending fetch: a switch made during the fetch discards the result.
     * collectLatest abandons an in-flight fetch when a newer sort mode arrives.
     */
    private fun collectSortModeAndUpdateDownloadedEpisodes() {
        viewModelScope.launch {
            userSettingsDataStorage.downloadsSortMode(SortMode.RELEASED_DATE).collectLatest { sortMode ->
                if (selectedFilterType.value != FilterButtonType.DOWNLOADED) return@collectLatest
                val resource = fetchSortedOfflineEpisodes(sortMode)
                if (selectedFilterType.value != FilterButtonType.DOWNLOADED) return@collectLatest
                _state.value = resource.status
                _feed.value = resource.data ?: emptyList()
            }
        }
    }

    private fun fetchPageZero(type: FilterButtonType, isSwipeToRefresh: Boolean = false) {
        // Set synchronously, before the launch, so observers see LOADING at once. On an exception,
        // only an error event is posted and this state is left as it is.
        _state.value = ScreenStates.LOADING
        viewModelScope.launch(getJob + coroutineContext) {
            try {
                val resource = fetchEpisodesForTab(
                    page = 0,
                    forceRefresh = isSwipeToRefresh,
                    type = type,
                )
                // The status is applied even when data is null, but the list and page change only
                // when data exists.
                _state.value = resource.status
                resource.data?.let {
                    _feed.value = it
                    page = 1
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _errors.value = Event(context.getString(R.string.error_loading_content))
            }
        }
    }

    /**
     * Fetch the episodes for the [FilterButtonType] based on the [page].
     *
     * @param page The current page.
     * @param oldEpisodes The current list of episodes displayed on [_feed]
     * @param forceRefresh Network request will be done based on given [forceRefresh] value
     * @param type The selected/reselected [FilterButtonType].
     */
    private suspend fun fetchEpisodesForTab(
        page: Int,
        oldEpisodes: List<EpisodeUIModel>? = emptyList(),
        forceRefresh: Boolean = false,
        type: FilterButtonType,
    ): Resource<List<EpisodeUIModel>> {
        // For the paged tabs, page 0 from fetchPageZero comes with the default empty oldEpisodes,
        // so the list restarts. DOWNLOADED ignores page and returns the full sorted offline list
        // each time, so loadMore on that tab replaces the list with the same full set. For SAVED,
        // a null oldEpisodes becomes an empty list.
        return withContext(dispatchersProvider.io) {
            when (type) {
                FilterButtonType.ALL -> episodesRepository.getFeed(
                    forceRefresh = forceRefresh,
                    items = oldEpisodes,
                    currentPage = page,
                    perPage = pageSize
                )
                FilterButtonType.DOWNLOADED -> fetchSortedOfflineEpisodes(
                    sortMode = sortMode.value
                )
                FilterButtonType.NEW -> episodesRepository.getUnplayed(
                    currentPage = page,
                    perPage = pageSize,
                    forceRefresh = forceRefresh,
                    items = oldEpisodes,
                )
                FilterButtonType.CONTINUE_LISTENING -> episodesRepository.getContinueListening(
                    currentPage = page,
                    perPage = pageSize,
                    forceRefresh = forceRefresh,
                    items = oldEpisodes
                )
                FilterButtonType.SAVED -> playListRepository.getSaveList(
                    page = page,
                    pageSize = pageSize,
                    sortMode = sortModeSavedList.value,
                    playList = oldEpisodes ?: emptyList()
                )
            }
        }
    }

    /**
     * Always builds the same five buttons with positions 0 to 4, in the order ALL,
     * CONTINUE_LISTENING, DOWNLOADED, SAVED, NEW. Only the button whose type equals the argument
     * is flagged selected.
     */
    private fun refreshFilterButtons(type: FilterButtonType) {
        val tabs = listOf(
            FilterButton(
                type == FilterButtonType.ALL,
                FilterButtonType.ALL,
                0,
                context.getString(R.string.filter_button_all)
            ),
            FilterButton(
                type == FilterButtonType.CONTINUE_LISTENING,
                FilterButtonType.CONTINUE_LISTENING,
                1,
                context.getString(R.string.continue_listening)
            ),
            FilterButton(
                type == FilterButtonType.DOWNLOADED,
                FilterButtonType.DOWNLOADED,
                2,
                context.getString(R.string.filter_button_downloaded)
            ),
            FilterButton(
                type == FilterButtonType.SAVED,
                FilterButtonType.SAVED,
                3,
                context.getString(R.string.saved)
            ),
            FilterButton(
                type == FilterButtonType.NEW,
                FilterButtonType.NEW,
                4,
                context.getString(R.string.filter_button_new)
            )
        )
        _filterButtons.value = tabs
    }

    /**
     * Returns the list of offline episodes from repository, sorted with [sortMode] filter.
     */
    private suspend fun fetchSortedOfflineEpisodes(
        sortMode: SortMode,
    ): Resource<List<EpisodeUIModel>> {
        // When the repository returns no data, an empty resource is returned. Otherwise the
        // repository's own status is dropped and success is returned. RELEASED_DATE sorts
        // ascending by date and then reverses, so episodes dated 3, 1, 2 come out as 3, 2, 1.
        // DOWNLOADED_DATE keeps the repository's order.
        return withContext(dispatchersProvider.io) {
            val resource = episodesRepository.getOfflineEpisodes()
            val data = resource.data
                ?: return@withContext Resource.empty(emptyList())

            val sortedData = when (sortMode) {
                SortMode.DOWNLOADED_DATE -> data
                SortMode.RELEASED_DATE -> data.sortedBy { it.date }.reversed()
            }

            Resource.success(sortedData)
        }
    }

    /**
     * One slot holding the index of the latest local removal. Each removal overwrites it, so only
     * the most recent one can be restored in place.
     */
    private var saveRemovingPosition: Int = 0

    fun removeItemFromFeedLocally(removedEpisode: EpisodeUIModel) {
        // The position is taken before filtering, and every entry with that id is removed.
        saveRemovingPosition = _feed.value?.indexOf(removedEpisode) ?: 0
        _feed.value = _feed.value?.filter { it.id != removedEpisode.id }

        _state.value = if (_feed.value?.isNotEmpty() == true) {
            ScreenStates.CONTENT
        } else {
            ScreenStates.EMPTY
        }
    }

    /**
     * Re-inserts an item at the position it was last removed from.
     */
    fun addItemFromFeedLocally(episodeUIModel: EpisodeUIModel) {
        // Edits the current list in place and assigns it back so observers are notified. Example:
        // removing c from [a, b, c, d] saves 2 and leaves [a, b, d]; re-adding c at 2 gives [a, b,
        // c, d] again.
        val mutableList = _feed.value as ArrayList
        mutableList.add(saveRemovingPosition, episodeUIModel)
        _feed.value = mutableList

        _state.value = if (_feed.value?.isNotEmpty() == true) {
            ScreenStates.CONTENT
        } else {
            ScreenStates.EMPTY
        }
    }

    fun updateIsSavedModel(episodeUIModel: EpisodeUIModel, saved: Boolean) {
        val items = _feed.value
        // Changes the first item with a matching id in place. The same list is then reassigned so
        // observers are notified even though the list reference is unchanged.
        items?.firstOrNull { it.id == episodeUIModel.id }?.saved = saved
        _feed.value = items
    }

    /**
     * Logs the analytics event for the clicked pill.
     */
    fun logPillClicked(type: FilterButtonType) = when (type) {
        FilterButtonType.DOWNLOADED -> feedAnalyticsLogger.clickPillDownloaded()
        FilterButtonType.CONTINUE_LISTENING -> feedAnalyticsLogger.clickPillContinueListening()
        FilterButtonType.NEW -> feedAnalyticsLogger.clickPillUnplayed()
        FilterButtonType.SAVED -> feedAnalyticsLogger.clickPillSaved()
        FilterButtonType.ALL -> feedAnalyticsLogger.clickPillViewAll()
        else -> {}
    }

    /**
     * Returns the analytics screen name of the selected tab.
     */
    fun getScreenName(): String = when (selectedFilterType.value) {
        FilterButtonType.DOWNLOADED -> "Downloaded"
        FilterButtonType.CONTINUE_LISTENING -> "Continue listening"
        FilterButtonType.NEW -> "Unplayed"
        FilterButtonType.SAVED -> "Saved"
        FilterButtonType.ALL -> "View all"
    }

    /**
     * Logs a play event for [episode].
     */
    fun logPlayEvent(episode: EpisodeUIModel) {
        // The size and position come from _feed, not the age-filtered feed. indexOf gives -1 when
        // the episode is not in the list.
        val currentFeed = _feed.value ?: emptyList()
        episodeAnalyticsLoggerFacade.clickEpisodePlay(
            feedSize = currentFeed.size,
            episodeNumberInFeed = currentFeed.indexOf(episode),
            podcastId = episode.podcastId,
            episodeId = episode.id,
            screenName = getScreenName()
        )
    }

    /**
     * Logs a pause event for [episode].
     */
    fun logPauseEvent(episode: EpisodeUIModel) {
        // Same figures as logPlayEvent: _feed size, the episode's index in _feed (or -1), and the
        // current tab's screen name.
        val currentFeed = _feed.value ?: emptyList()
        episodeAnalyticsLoggerFacade.clickEpisodePause(
            feedSize = currentFeed.size,
            episodeNumberInFeed = currentFeed.indexOf(episode),
            podcastId = episode.podcastId,
            episodeId = episode.id,
            screenName = getScreenName()
        )
    }

    /**
     * Snapshot written by save and read by restore. recyclerViewState is only stored and returned,
     * so it is never used in this class.
     */
    data class ViewState(
        val page: Int,
        val selectedTab: FilterButtonType,
        val items: List<EpisodeUIModel>?,
        val recyclerViewState: Parcelable?,
    )
}
