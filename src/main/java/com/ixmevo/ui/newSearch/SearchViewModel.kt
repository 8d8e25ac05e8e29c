/*
 * Drives a search screen: a blank query shows a category list fetched over the network, and a
 * non-blank query runs a search through the search repository. Both outcomes are published as one
 * ViewState, next to the search-field focus state, the selected filter and a merged now-playing
 * snapshot. initialize must be called first; it starts the collectors that turn typed text, global
 * refresh events and player updates into state. Searches and category loads are kept in separate
 * jobs, and each new request stops the one it supersedes before it starts. Navigation helpers open
 * detail screens and log the clicked item's position in the list currently shown.
 */
package com.ixmevo.ui.newSearch

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.analytics.facadeV2.SearchAnalytics
import com.ixmevo.shared.analytics.facadeV2.values.Analytics
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.CategoriesRepository
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.RetrofitResult
import com.ixmevo.shared.data.repositories.SearchRepository
import com.ixmevo.shared.data.repositories.SearchRepository.SearchFilterType
import com.ixmevo.shared.data.repositories.networkCall
import com.ixmevo.shared.data.repositories.parseEpisodes
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.player.playButton.PlaybackState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class SearchViewModel(
    private val categoriesRepository: CategoriesRepository,
    private val searchRepository: SearchRepository,
    private val navigator: Navigator,
    private val dispatchersProvider: DispatchersProvider,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val playerProgressCache: Cache<Long, Long>,
    private val episodesRepository: EpisodesRepository,
    private val playerViewModel: PlayerViewModel,
    private val playerStatesViewModel: PlayerStatesViewModel,
    private val analytics: SearchAnalytics,
) : ViewModel() {

    /**
     * The search in flight. Every path that starts a search first cancels this job and waits for
     * it to finish, then replaces it.
     */
    private var searchJob: Job? = null

    /**
     * The category load in flight. fetchCategories cancels it without waiting, while performSearch
     * cancels and joins it so a late category response cannot replace search results.
     */
    private var categoriesJob: Job? = null

    val filters = searchRepository.filters

    /**
     * Carries the term, result count and filter name of each successful search to analytics. With
     * no replay, anything emitted before initialize starts the collector is dropped.
     */
    private val _searchLogFlow = MutableSharedFlow<Triple<String, Int, String>>(
        replay = 0,
    )

    /**
     * Starts at All and is reset to All whenever the debounced input is blank.
     */
    private val _selectedFilter = MutableStateFlow(SearchFilterType.All)
    val selectedFilter: StateFlow<SearchFilterType> = _selectedFilter.asStateFlow()

    /**
     * Idle until the field is activated, then EmptyActive or WithInputActive depending on whether
     * the input is blank.
     */
    private val _searchFieldState = MutableStateFlow<SearchFieldState>(SearchFieldState.Idle)
    val searchFieldState = _searchFieldState.asStateFlow()

    /**
     * The query text. Changes reach performSearch only through the debounced collector started in
     * initialize.
     */
    private val _inputText = MutableStateFlow("")
    val inputText = _inputText.asStateFlow()

    /**
     * Set to true only by refreshOnSwipe. Every finishing branch of performSearch and
     * fetchCategories clears it, except the Canceled branch.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState = _viewState.asStateFlow()

    /**
     * Initial snapshot with nothing playing and the player idle.
     */
    private val _currentPlaying = MutableStateFlow(
        CurrentPlaying(
            id = null,
            isBuffering = false,
            playbackState = PlaybackState.Idle,
        ),
    )
    val currentPlaying = _currentPlaying.asStateFlow()

    /**
     * compareAndSet succeeds only on the first call, so repeated calls to initialize never start
     * duplicate collectors.
     */
    private val isInitialized = AtomicBoolean(false)

    fun initialize() {
        if (isInitialized.compareAndSet(false, true)) {
            fetchCategories()

            // The 500 ms debounce means fast typing of "jazz" yields one search after the last
            // keystroke. collectLatest drops a pending block if a newer value arrives while it is
            // still waiting on cancelAndJoin.
            viewModelScope.launch {
                inputText
                    .debounce(500L)
                    .collectLatest { input ->
                        // an empty query resets the filter
                        if (input.isBlankOrEmpty()) {
                            // A blank query leads performSearch to the category list, where no
                            // filter applies.
                            _selectedFilter.update { SearchFilterType.All }
                        }
                        // Waiting for the old search to stop before starting the new one keeps two
                        // searches from writing viewState at once.
                        searchJob?.cancelAndJoin()
                        searchJob = performSearch(input, selectedFilter.value)
                    }
            }

            viewModelScope.launch {
                // The one-second debounce logs only a result that stands for a full second. For
                // example, results for "ja" and then "jaz" within a second produce a single log
                // entry for "jaz".
                _searchLogFlow
                    .debounce(1000L)
                    .collect {
                        analytics.searchResult(
                            searchTerm = it.first,
                            itemsCount = it.second,
                            filterType = it.third,
                        )
                    }
            }

            viewModelScope.launch {
                // Each global refresh event re-runs the current query with the current filter.
                globalContentRefreshEvent.event.collectLatest {
                    refresh()
                }
            }

            viewModelScope.launch {
                // Either source triggers a rebuild. The block reads the latest value of both
                // sources rather than the emitted item, so each snapshot combines the newest
                // player state (first is the player state, second is whether it is playing) with
                // the newest playing item.
                merge(
                    playerStatesViewModel.playerStates.asFlow(),
                    playerViewModel.currentPlaying,
                ).collect {
                    _currentPlaying.value = CurrentPlaying(
                        id = playerViewModel.currentPlaying.value?.id,
                        isBuffering = playerStatesViewModel.playerStates.value?.first == Player.STATE_BUFFERING,
                        playbackState = PlaybackState.fromExoPlayerState(
                            exoPlayerState = playerStatesViewModel.playerStates.value?.first,
                            isPlaying = playerStatesViewModel.playerStates.value?.second,
                        ),
                    )
                }
            }
        }
    }

    /**
     * viewState is set to Loading before searching. For a blank query, this keeps fetchCategories'
     * InitialCategories guard from skipping the refetch.
     */
    fun refresh() {
        _viewState.update { ViewState.Loading }
        viewModelScope.launch {
            searchJob?.cancelAndJoin()
            searchJob = performSearch(inputText.value, selectedFilter.value)
        }
    }

    /**
     * Same as refresh, but also shows the pull-to-refresh indicator until a result branch clears
     * it.
     */
    fun refreshOnSwipe() {
        _viewState.update { ViewState.Loading }
        _isRefreshing.update { true }
        viewModelScope.launch {
            searchJob?.cancelAndJoin()
            searchJob = performSearch(inputText.value, selectedFilter.value)
        }
        // _isrefreshing is set to false in performSearch
    }

    /**
     * Only stores the text. The search itself runs later, from the debounced collector in
     * initialize.
     */
    fun updateInput(inputText: String) {
        _inputText.update { inputText }
        activateSearchField()

        // don't show a loading state if there are categories to show
        if (inputText.isBlankOrEmpty() && viewState.value is ViewState.InitialCategories) return

        // Loading appears immediately, while the 500 ms debounce is still waiting.
        _viewState.update { ViewState.Loading }
    }

    fun searchFieldActivated() {
        activateSearchField()
    }

    /**
     * The empty text reaches fetchCategories through the debounce, and setting Loading first makes
     * it refetch. Unlike revertToInitialState, the field stays active.
     */
    fun clearInput() {
        _viewState.update { ViewState.Loading }
        _inputText.update { "" }
        _searchFieldState.update { SearchFieldState.EmptyActive }
    }

    /**
     * The field stays in an active state after the keyboard closes; only revertToInitialState
     * returns it to Idle.
     */
    fun keyboardHidden() {
        if (inputText.value.isBlankOrEmpty()) _searchFieldState.update { SearchFieldState.EmptyActive }
        else _searchFieldState.update { SearchFieldState.WithInputActive }
    }

    fun navigateToEpisodeDetails(episode: SearchResultUI.SearchEpisode) {
        navigator.navigateTo(
            destination = IxmevoDestinations.episodeDetails,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf(
                "episode_id" to episode.id,
                "fetch_remote_queue" to true,
                "from_home_screen" to false,
            ),
        )
        // Logged after navigating, and it reads viewState, which still holds the results that were
        // clicked.
        logEpisodeClick(episode)
    }

    fun navigateToPodcastDetails(podcast: SearchResultUI.Podcast) {
        navigator.navigateTo(
            destination = IxmevoDestinations.podcastDetails,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf(
                "podcast_slug" to podcast.slug,
            ),
        )
        logPodcastClick(podcast)
    }

    fun navigateToCategoryDetail(category: CategoriesUIModel) {
        navigator.navigateTo(
            destination = IxmevoDestinations.categoryDetail,
            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf(
                "category_id" to category.id,
                "category_name" to category.name,
            ),
        )
        logCategoryClick(category)
    }

    /**
     * Loading is set first so the guard in fetchCategories does not skip the call. The empty text
     * later reaches fetchCategories again through the debounce, which returns early if categories
     * have arrived by then or restarts the load otherwise.
     */
    fun revertToInitialState() {
        _viewState.update { ViewState.Loading }
        _inputText.update { "" }
        _searchFieldState.update { SearchFieldState.Idle }
        fetchCategories()
    }

    fun selectFilter(filterType: SearchFilterType) {
        // Reselecting the current filter does nothing, so no repeated search or filter analytics
        // event happens.
        if (filterType == selectedFilter.value) return
        _viewState.update { ViewState.Loading }
        _selectedFilter.update { filterType }
        // The coroutine reads selectedFilter.value when it runs, after the update above, so it
        // searches with the new filter.
        viewModelScope.launch {
            searchJob?.cancelAndJoin()
            searchJob = performSearch(inputText.value, selectedFilter.value)
        }
        logFilterSelected(filterType)
    }

    fun logScreenView() {
        analytics.logScreenView()
    }

    /**
     * Returns the launched job so callers can store it in searchJob and cancel it later. Blank
     * input is routed to the category list instead of the repository.
     */
    private fun performSearch(input: String, filterType: SearchFilterType): Job {
        return viewModelScope.launch {
            if (input.isBlankOrEmpty()) {
                fetchCategories()
                return@launch
            }
            // Waits for a category load to stop, so its result cannot overwrite what this search
            // writes.
            categoriesJob?.cancelAndJoin()
            val resultState = searchRepository.getResults(input, filterType)

            when (resultState) {
                is SearchRepository.Result.Canceled -> {
                    // A canceled search leaves the screen loading and does not clear isRefreshing.
                    _viewState.update { ViewState.Loading }
                }

                is SearchRepository.Result.Success -> {
                    // An empty list shows NoResults, and it is still logged below with a count of
                    // 0.
                    if (resultState.results.isEmpty()) {
                        _viewState.update { ViewState.NoResults }
                        _isRefreshing.update { false }
                    } else {
                        _viewState.update { ViewState.SearchResultsFetched(resultState.results) }
                        _isRefreshing.update { false }
                    }
                    _searchLogFlow.emit(
                        Triple(input, resultState.results.size, filterType.toString()),
                    )
                }

                is SearchRepository.Result.Failure -> {
                    _viewState.update { ViewState.Error }
                    _isRefreshing.update { false }
                }
            }
        }
    }

    /**
     * Categories already on screen are kept as they are. Callers that want a refetch set Loading
     * first.
     */
    private fun fetchCategories() {
        // don't refetch if categories were already fetched
        if (viewState.value is ViewState.InitialCategories) return

        // Cancelled without joining, so a stale load may still be finishing when the new one
        // starts.
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            when (
                val result = networkCall(dispatchersProvider.io) {
                    categoriesRepository.getCategories()
                }
            ) {
                is RetrofitResult.Error -> {
                    _viewState.update { ViewState.Error }
                    _isRefreshing.update { false }
                }
                is RetrofitResult.NetworkError -> {
                    _viewState.update { ViewState.NoInternet }
                    _isRefreshing.update { false }
                }
                is RetrofitResult.Success -> {
                    val categories = result.data.data
                    // A null or empty category list is treated as an error rather than an empty
                    // screen.
                    if (categories.isNullOrEmpty()) {
                        _viewState.update { ViewState.Error }
                        _isRefreshing.update { false }
                    } else {
                        // A missing id becomes -1, and a missing name or image URL becomes an
                        // empty string.
                        val uiCategories: List<CategoriesUIModel> = categories.map { dto ->
                            CategoriesUIModel(
                                id = dto.id ?: -1L,
                                name = dto.name.orEmpty(),
                                imageUrl = dto.imageUrl.orEmpty(),
                            )
                        }

                        _viewState.update { ViewState.InitialCategories(uiCategories) }
                        _isRefreshing.update { false }
                    }
                }
            }
        }
    }

    private fun activateSearchField() {
        // Whitespace-only input counts as empty. For example, "  " gives EmptyActive.
        if (!inputText.value.isBlankOrEmpty()) _searchFieldState.update { SearchFieldState.WithInputActive }
        else _searchFieldState.update { SearchFieldState.EmptyActive }
    }

    /**
     * Logs only while categories are on screen. indexOf uses equality, so the index is -1 if the
     * category is not in the displayed list.
     */
    private fun logCategoryClick(category: CategoriesUIModel) {
        (viewState.value as? ViewState.InitialCategories)?.let {
            analytics.clickCategory(
                index = it.categories.indexOf(category),
                id = category.id,
                name = category.name,
            )
        }
    }

    /**
     * Logs only while search results are on screen. The index comes from indexOf, so it is -1 if
     * the episode is not in the shown results.
     */
    private fun logEpisodeClick(episode: SearchResultUI.SearchEpisode) {
        (viewState.value as? ViewState.SearchResultsFetched)?.let {
            analytics.clickListItem(
                itemsCount = it.results.size,
                itemIndex = it.results.indexOf(episode),
                filterType = selectedFilter.value.analyticsName,
                sortingType = null,
                contentId = episode.id.toString(),
                contentName = episode.title,
                contentKind = Analytics.contentKindEpisode,
            )
        }
    }

    /**
     * Same fields as the episode click, taken from the clicked podcast and the shown results.
     */
    private fun logPodcastClick(podcast: SearchResultUI.Podcast) {
        (viewState.value as? ViewState.SearchResultsFetched)?.let {
            analytics.clickListItem(
                itemsCount = it.results.size,
                itemIndex = it.results.indexOf(podcast),
                filterType = selectedFilter.value.analyticsName,
                sortingType = null,
                contentId = podcast.id,
                contentName = podcast.title,
                contentKind = Analytics.contentKindEpisode,
            )
        }
    }

    private fun logFilterSelected(filterType: SearchFilterType) {
        analytics.clickFilter(filterType.analyticsName)
    }

    /**
     * Focus state of the search field; only the Idle case is left by typing or activation.
     */
    sealed interface SearchFieldState {
        object Idle : SearchFieldState

        object EmptyActive : SearchFieldState

        object WithInputActive : SearchFieldState
    }

    /**
     * Screen content. NoInternet and Error also implement RefreshableState, which sets them apart
     * from the other cases.
     */
    sealed interface ViewState {
        object Loading : ViewState
        object NoInternet : ViewState, RefreshableState

        object Error : ViewState, RefreshableState

        object NoResults : ViewState

        data class SearchResultsFetched(
            val results: List<SearchResultUI>,
        ) : ViewState

        data class InitialCategories(
            val categories: List<CategoriesUIModel>,
        ) : ViewState
    }

    /**
     * Combined view of the playing item id and the player state, rebuilt by the collector in
     * initialize.
     */
    data class CurrentPlaying(
        val id: Long?,
        val isBuffering: Boolean,
        val playbackState: PlaybackState,
    )

    /**
     * True for empty or whitespace-only strings, for example "" or " ".
     */
    private fun String.isBlankOrEmpty(): Boolean = isBlank() || isEmpty()

    /**
     * Loads up to 50 episodes of the podcast on the IO dispatcher. If the given episode is among
     * them, the whole list is returned as the queue; otherwise the queue is only that episode,
     * parsed with the saved progress cache. Any exception is logged, viewState switches to Error,
     * and an empty list is returned.
     */
    suspend fun getAutomaticQueueForEpisode(
        episode: Episode,
        podcastId: Long,
    ): List<EpisodeUIModel> =
        withContext(dispatchersProvider.io) {
            try {
                val automaticQueue = episodesRepository.getPodcastEpisodes(
                    id = podcastId,
                    pageSize = 50,
                ).data.orEmpty()

                val automaticQueueUI = automaticQueue.map { EpisodeUIModel.fromEpisode(it) }

                // -1 when the episode is not among the 50 fetched, for example an older episode of
                // a long podcast.
                val currentEpisodeIndex = automaticQueueUI.indexOfFirst { it.id == episode.id }

                if (currentEpisodeIndex == -1) {
                    parseEpisodes(listOf(episode), playerProgressCache).map {
                        EpisodeUIModel.fromEpisode(it)
                    }
                } else {
                    automaticQueueUI
                }
            } catch (e: Exception) {
                e.logThrowable("Search")
                _viewState.update { ViewState.Error }
                listOf<EpisodeUIModel>()
            }
        }

    /**
     * Sends a play event for a search episode, using its id and title.
     */
    fun logPlayEvent(episode: SearchResultUI.SearchEpisode) {
        analytics.clickContentPlay(
            contentId = episode.id.toString(),
            contentName = episode.title,
            contentKind = Analytics.contentKindEpisode,
        )
    }

    /**
     * Sends a pause event with the same fields as the play event.
     */
    fun logPauseEvent(episode: SearchResultUI.SearchEpisode) {
        analytics.clickContentPause(
            contentId = episode.id.toString(),
            contentName = episode.title,
            contentKind = Analytics.contentKindEpisode,
        )
    }
}
