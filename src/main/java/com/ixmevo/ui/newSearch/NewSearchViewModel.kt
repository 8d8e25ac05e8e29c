/*
 * Drives a search screen that shows category tiles while the query is blank and search results
 * otherwise, exposing every piece of UI state as a read-only StateFlow. initialize() must run
 * before searching works, because it starts the collectors that watch inputText. The UI event
 * methods set viewState to Loading at once and change the text or filter. A 500 ms debounced
 * collector then calls performSearch, which either fetches categories or queries the repository.
 * searchJob and categoriesJob are shared between these paths: a new search cancels the previous
 * search and any pending category load, so an older response does not overwrite a newer one.
 */
package com.ixmevo.ui.newSearch

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.data.repositories.CategoriesRepository
import com.ixmevo.data.repositories.SearchRepository
import com.ixmevo.data.repositories.SearchRepository.SearchFilterType
import com.ixmevo.data.retrofit.RetrofitResult
import com.ixmevo.data.retrofit.networkCall
import com.ixmevo.events.feature.SearchAnalyticsLoggerFacade
import com.ixmevo.navigation.Navigator
import com.ixmevo.navigation.IxmevoDestinations
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.common.RefreshableState
import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.utils.DispatchersProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewSearchViewModel(
    private val categoriesRepository: CategoriesRepository,
    private val searchRepository: SearchRepository,
    private val navigator: Navigator,
    private val analyticsLogger: SearchAnalyticsLoggerFacade,
    private val dispatchersProvider: DispatchersProvider,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
) : ViewModel() {

    // region State classes
    sealed interface SearchFieldState {
        /**
         * Idle is the starting value and is restored only by revertToInitialState; the two Active
         * values record whether the focused field holds non-blank text.
         */
        object Idle : SearchFieldState
        object WithInputActive : SearchFieldState
        object EmptyActive : SearchFieldState
    }

    /**
     * Loading is set synchronously by UI events and replaced when the async work finishes.
     * NoInternet comes only from the categories request; a failed search shows Error.
     */
    sealed interface ViewState {
        object Loading : ViewState
        data class InitialCategories(val categories: List<CategoriesUIModel>) : ViewState
        data class SearchResultsFetched(val results: List<SearchResultUI>) : ViewState
        object NoResults : ViewState
        object NoInternet : ViewState, RefreshableState
        object Error : ViewState, RefreshableState
    }
    // endregion

    // region StateFlows
    private val _selectedFilter = MutableStateFlow(SearchFilterType.All)
    val selectedFilter = _selectedFilter as StateFlow<SearchFilterType>

    private val _searchFieldState = MutableStateFlow<SearchFieldState>(SearchFieldState.Idle)
    val searchFieldState = _searchFieldState as StateFlow<SearchFieldState>

    /**
     * Single source for both debounced collectors; each change restarts their debounce windows.
     */
    private val _inputText = MutableStateFlow("")
    val inputText = _inputText as StateFlow<String>

    /**
     * Set true only by refreshOnSwipe and cleared by each result branch in performSearch and
     * fetchCategories.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing as StateFlow<Boolean>

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState = _viewState as StateFlow<ViewState>
    // endregion

    private val isInitialized = AtomicBoolean(false)

    /**
     * Holds the in-flight search so the next performSearch can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Holds the in-flight category load so a search can cancel it and keep categories from
     * replacing results.
     */
    private var categoriesJob: Job? = null

    fun initialize() {
        val changed = isInitialized.compareAndSet(false, true)
        if (changed) {
            fetchCategories()
            viewModelScope.launch {
                // StateFlow also emits its current "" first, so after 500 ms a blank pass calls
                // fetchCategories. Typing "ab" then "abc" within 500 ms gives one search, for
                // "abc". Superseded searches are cancelled inside performSearch, not by
                // collectLatest, because performSearch only launches a job and returns.
                inputText.debounce(DEBOUNCE_DELAY_MS).collectLatest {
                    if (it.blankOrEmpty()) {
                        _selectedFilter.update { SearchFilterType.All }
                    }
                    performSearch(it, selectedFilter.value)
                }
            }
            viewModelScope.launch {
                // A query is logged only after it stays unchanged for 1.5 s; logSearchEvent drops
                // blank text.
                inputText.debounce(SEARCH_ANALYTICS_EVENT_DELAY_MS).collectLatest { logSearchEvent(it) }
            }
            viewModelScope.launch {
                globalContentRefreshEvent.event.collectLatest {
                    refresh()
                }
            }
        }
    }

    /**
     * Setting Loading first also defeats the InitialCategories guard in fetchCategories, so a
     * blank query refetches categories instead of being skipped.
     */
    fun refresh() {
        _viewState.update { ViewState.Loading }
        viewModelScope.launch {
            performSearch(input = inputText.value, filterType = selectedFilter.value)
        }
    }

    /**
     * Same as refresh, but also raises the swipe indicator, which the next result clears.
     */
    fun refreshOnSwipe() {
        _viewState.update { ViewState.Loading }
        _isRefreshing.update { true }

        viewModelScope.launch {
            performSearch(input = inputText.value, filterType = selectedFilter.value)
        }
    }

    /**
     * The text goes through the debounced collector, so the actual search happens up to 500 ms
     * later.
     */
    fun updateInput(inputText: String) {
        this._inputText.update { inputText }
        activateSearchField()
        when {
            // A blank query while categories are on screen keeps them visible: the later blank
            // pass calls fetchCategories, which returns early on InitialCategories, so no reload
            // happens.
            inputText.blankOrEmpty() && viewState.value is ViewState.InitialCategories -> { /* Do nothing */ }
            else -> _viewState.update { ViewState.Loading }
        }
    }

    fun searchFieldActivated() {
        activateSearchField()
    }

    /**
     * Loading defeats the category guard, so the blank debounced pass reloads categories. The
     * field stays active, in contrast to revertToInitialState.
     */
    fun clearInput() {
        _viewState.update { ViewState.Loading }
        _inputText.update { EMPTY }
        _searchFieldState.update { SearchFieldState.EmptyActive }
    }

    /**
     * Same rule as activateSearchField, applied when the keyboard closes.
     */
    fun keyboardHidden() {
        when {
            inputText.value.blankOrEmpty() -> _searchFieldState.update { SearchFieldState.EmptyActive }
            else -> _searchFieldState.update { SearchFieldState.WithInputActive }
        }
    }

    fun navigateToEpisodeDetails(episode: SearchResultUI.Episode) {
        navigator.navigateTo(
            destination = IxmevoDestinations.episodeDetails,
            args = bundleOf(
                "episode_id" to episode.id,
                "fetch_remote_queue" to true,
                "from_home_screen" to false,
            ),
        )
        // Logs after navigating, reading whatever viewState holds at that moment; nothing is
        // logged unless search results are showing.
        logEpisodeClick(episode)
    }

    fun navigateToPodcastDetails(podcast: SearchResultUI.Podcast) {
        navigator.navigateTo(
            destination = IxmevoDestinations.podcastDetails,
            args = bundleOf(
                "podcast_id" to podcast.id,
            ),
        )
        logPodcastClick(podcast)
    }

    fun navigateToCategoryDetail(category: CategoriesUIModel) {
        navigator.navigateTo(
            destination = IxmevoDestinations.categoryDetail,
            args = bundleOf(
                "category_id" to category.id,
                "category_name" to category.name,
            ),
        )
        logCategoryClick(category)
    }

    fun navigateToDownloads() {
        navigator.navigateTo(
            destination = IxmevoDestinations.feedDownloads,
            args = bundleOf(
                "preselectDownloadsTab" to true,
            ),
        )
    }

    /**
     * Loading first so fetchCategories passes its guard and reloads the categories immediately,
     * without waiting for the debounce.
     */
    fun revertToInitialState() {
        _viewState.update { ViewState.Loading }
        _inputText.update { EMPTY }
        _searchFieldState.update { SearchFieldState.Idle }
        fetchCategories()
    }

    /**
     * Searches at once, bypassing the debounce. The success callback logs the result count for the
     * chosen filter. With blank input, categories load instead and no filter result is logged.
     */
    fun selectFilter(filterType: SearchFilterType) {
        if (filterType == selectedFilter.value) return
        _viewState.update { ViewState.Loading }
        _selectedFilter.update { filterType }

        performSearch(
            input = inputText.value,
            filterType = selectedFilter.value,
            onSearchSuccessAction = { itemsCount ->
                logFilterResult(filterType, itemsCount)
            },
        )

        logFilterSelected(filterType)
    }

    fun logScreenView() {
        analyticsLogger.screenViewSearchInitialPage()
    }

    private fun performSearch(
        input: String,
        filterType: SearchFilterType,
        onSearchSuccessAction: (itemsCount: Int) -> Unit = {},
    ) {
        // Cancelling first stops a slower earlier response from replacing the newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Blank or whitespace-only input shows categories instead of searching.
            if (input.isEmpty() || input.isBlank()) {
                fetchCategories()
                return@launch
            }

            // Cancels the category load so it cannot replace the results that follow.
            categoriesJob?.cancel()
            val results = searchRepository.getResults(input, filterType)
            // A search cancelled by a newer one comes back as a failure; it changes nothing.
            if (!isActive) return@launch
            when (results) {
                is SearchRepository.Result.Success -> {
                    if (results.results.isEmpty()) {
                        _viewState.update { ViewState.NoResults }
                        _isRefreshing.update { false }
                        analyticsLogger.screenViewSearchPageNoHits()
                        analyticsLogger.searchResultNoHits(input)
                        onSearchSuccessAction(0)
                    } else {
                        _viewState.update { ViewState.SearchResultsFetched(results.results) }
                        _isRefreshing.update { false }
                        analyticsLogger.screenViewSearchPageHits()
                        onSearchSuccessAction(results.results.size)
                    }
                    analyticsLogger.searchResult(input, results.results.size)
                }
                is SearchRepository.Result.Failure -> {
                    // Every search failure maps to Error; only category loading distinguishes
                    // network loss.
                    _viewState.update { ViewState.Error }
                    _isRefreshing.update { false }
                }
            }
        }
    }

    /**
     * Skips the request when categories are already displayed. The call runs on the IO dispatcher
     * through networkCall. A null or empty list is treated as Error, and NetworkError shows
     * NoInternet.
     */
    private fun fetchCategories() {
        if (viewState.value is ViewState.InitialCategories) return
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            when (val categoriesResponse =
                networkCall(dispatchersProvider.io) { categoriesRepository.getCategories() }) {
                is RetrofitResult.Success -> {
                    val categories = categoriesResponse.data.data
                    if (categories.isNullOrEmpty()) {
                        _viewState.update { ViewState.Error }
                        _isRefreshing.update { false }
                    } else {
                        _viewState.update { ViewState.InitialCategories(categories) }
                        _isRefreshing.update { false }
                    }
                }

                is RetrofitResult.Error -> {
                    _viewState.update { ViewState.Error }
                    _isRefreshing.update { false }
                }

                is RetrofitResult.NetworkError -> {
                    _viewState.update { ViewState.NoInternet }
                    _isRefreshing.update { false }
                }
            }
        }
    }

    private fun activateSearchField() {
        when {
            inputText.value.blankOrEmpty() -> _searchFieldState.update { SearchFieldState.EmptyActive }
            else -> _searchFieldState.update { SearchFieldState.WithInputActive }
        }
    }

    /**
     * Logs only while categories are displayed; indexOf matches by equality and gives -1 if the
     * category is not in the list.
     */
    private fun logCategoryClick(category: CategoriesUIModel) {
        (viewState.value as? ViewState.InitialCategories)?.let { initialCategories ->
            with(category) {
                analyticsLogger.clickSearchCategory(
                    categoryIndex = initialCategories.categories.indexOf(this),
                    categoryId = id,
                )
            }
        }
    }

    /**
     * itemsCount is the size of the whole result list, and itemIndex is the episode's position in
     * it, or -1 if it is absent.
     */
    private fun logEpisodeClick(episode: SearchResultUI.Episode) {
        (viewState.value as? ViewState.SearchResultsFetched)?.let { searchResults ->
            with(episode) {
                analyticsLogger.clickSearchResultEpisode(
                    itemsCount = searchResults.results.size,
                    itemIndex = searchResults.results.indexOf(this),
                    podcastId = podcastId,
                    episodeId = id,
                )
            }
        }
    }

    private fun logPodcastClick(podcast: SearchResultUI.Podcast) {
        (viewState.value as? ViewState.SearchResultsFetched)?.let { searchResults ->
            with(podcast) {
                analyticsLogger.clickSearchResultPodcast(
                    itemsCount = searchResults.results.size,
                    itemIndex = searchResults.results.indexOf(this),
                    podcastId = id,
                )
            }
        }
    }

    /**
     * Any filter type other than these three logs nothing.
     */
    private fun logFilterSelected(filterType: SearchFilterType) {
        when (filterType) {
            SearchFilterType.All -> analyticsLogger.clickSearchFilterAll()
            SearchFilterType.Podcasts -> analyticsLogger.clickSearchFilterPodcasts()
            SearchFilterType.Episodes -> analyticsLogger.clickSearchFilterEpisodes()
            else -> Unit
        }
    }

    private fun logFilterResult(
        filterType: SearchFilterType,
        itemsCount: Int,
    ) {
        when(filterType) {
            SearchFilterType.All -> analyticsLogger.clickSearchFilterAllResult(itemsCount)
            SearchFilterType.Podcasts -> analyticsLogger.clickSearchFilterPodcastsResult(itemsCount)
            SearchFilterType.Episodes -> analyticsLogger.clickSearchFilterEpisodesResult(itemsCount)
            else -> Unit
        }
    }

    /**
     * True for "" and for whitespace-only strings.
     */
    private fun String.blankOrEmpty(): Boolean {
        return isBlank() || isEmpty()
    }

    private fun logSearchEvent(input: String) {
        if (input.isEmpty() || input.isBlank()) return
        analyticsLogger.search(input)
    }

    private companion object {
        const val EMPTY = ""

        /**
         * Delay before typed text triggers a search; the analytics delay is three times longer, so
         * only settled queries are logged.
         */
        const val DEBOUNCE_DELAY_MS = 500L
        const val SEARCH_ANALYTICS_EVENT_DELAY_MS = 1500L
    }
}

private const val EMPTY_STRING = ""
