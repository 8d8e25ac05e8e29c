/*
 * Renders the search tab with Jetpack Compose. SearchLayout collects the view models' flows into
 * state, builds the playback, FAQ, migration-banner and tab-reselect callbacks, and passes
 * everything to NewSearchLayoutContent, which holds no view-model references and is also what the
 * previews render. NewSearchLayoutContent stacks an animated header, the search field, an animated
 * filter chip row and a body chosen by the view state, all inside a pull-to-refresh box. The
 * categories grid uses a state hoisted in SearchLayout. The results list creates its own
 * LazyListState and reports it back up, so the tab-reselect handler scrolls the list that reported
 * last.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.ixmevo.ui.newSearch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.data.repositories.SearchRepository.SearchFilterType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.mock.mockEpisodes
import com.ixmevo.shared.test.mock.mockPodcasts
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_search_dark_gradient
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.Keyboard
import com.ixmevo.ui.common.IxmevoCircularProgressIndicator
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.keyboardAsState
import com.ixmevo.ui.main.BottomTabReselectHandler
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner
import com.ixmevo.ui.main.home.compose.ErrorScreen
import com.ixmevo.ui.main.home.compose.NoInternetScreen
import com.ixmevo.ui.newSearch.components.CategoriesGrid
import com.ixmevo.ui.newSearch.components.SearchInputField
import com.ixmevo.ui.newSearch.components.SearchResultsListShared
import com.ixmevo.ui.player.playButton.PlaybackState
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import kotlinx.coroutines.launch

/**
 * Durations are in milliseconds and are passed to tween as durationMillis for the header and
 * filter-bar enter and exit transitions.
 */
private const val FILTERS_ANIMATION_DURATION = 300
private const val HEADER_ANIMATION_DURATION = 300
private const val HEADER_FADE_DURATION = 300
/**
 * Shorter than the 300 ms shrink, so the filter chips are already invisible while their row is
 * still collapsing.
 */
private const val FADE_OUT_DURATION = 100

/**
 * Stateful entry point of the screen. It turns view-model flows into Compose state and wires the
 * callbacks that NewSearchLayoutContent invokes.
 */
@Composable
internal fun SearchLayout(
    viewModel: SearchViewModel,
    playerViewModel: PlayerViewModel,
    bottomTabReselectHandler: BottomTabReselectHandler,
    accountMigrationViewModel: AccountMigrationViewModel,
    appRegion: AppRegionConfig,
) {
    // Scope tied to this composition, used to fetch the playback queue off the click handler. Its
    // jobs are cancelled when SearchLayout leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so these
    // values can lag behind the flows while the screen is in the background.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val searchFieldState by viewModel.searchFieldState.collectAsStateWithLifecycle()
    val input by viewModel.inputText.collectAsStateWithLifecycle()
    val selectedFilter by viewModel.selectedFilter.collectAsStateWithLifecycle()
    val currentPlaying by viewModel.currentPlaying.collectAsStateWithLifecycle()

    val accountMigrationConfig by accountMigrationViewModel.accountMigrationConfig
        .collectAsStateWithLifecycle()
    val accountMigrationLoading by accountMigrationViewModel.loadingContent
        .collectAsStateWithLifecycle()

    // May be null when no software keyboard controller is available, hence the safe calls on
    // hide() below.
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardState by keyboardAsState()
    val lazyColumnFocus = remember { FocusRequester() }
    // Hoisted here rather than inside Categories so the reselect handler can scroll the grid.
    val lazyGridState = rememberLazyGridState()
    // Held in mutable state so replacing it restarts the reselect LaunchedEffect. The initial
    // LazyListState is not attached to any list until the results branch reports its own.
    var resultsLazyListState by remember { mutableStateOf(LazyListState()) }

    val context = LocalContext.current
    // Remembered without keys, so the lambda keeps the context and appRegion from the first
    // composition. The FAQ URL is built by the region config from the base string resource.
    val openFaqLink = remember {
        {
            context.openUrl(appRegion.getFAQLink(context.getString(R.string.faq_url)))
        }
    }
    // The click handler receives the Context so the view model can start whatever migration flow
    // needs it.
    val migrateBannerClicked = remember {
        { accountMigrationViewModel.migrateBannerClicked(context) }
    }

    // Pull-to-refresh
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
    // A swipe calls refreshOnSwipe, which is different from the refresh used by the error and
    // no-internet retry buttons. isRefreshing drives the indicator's spinning state.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.refreshOnSwipe() })

    // Passed only to the results list. When a fling starts while the keyboard is open, the
    // keyboard is hidden and the fling velocity is passed on unchanged via the default
    // implementation.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity): Velocity {
                // keyboardState is a delegated local, so the remembered object reads its current
                // value at fling time rather than the value from when it was created.
                if (keyboardState == Keyboard.Opened) {
                    keyboardController?.hide()
                }
                return super.onPreFling(available)
            }
        }
    }

    // Takes the tapped episode's id and the fetched queue. If the queue does not contain that id,
    // EpisodeUIModel.empty() is played. "Search" is passed as the playback source, and the player
    // is not expanded.
    val initializePlayerAndPlay = remember {
        { episodeId: Long, queue: List<EpisodeUIModel> ->
            val episode = queue.firstOrNull { it.id == episodeId } ?: EpisodeUIModel.empty()
            playerViewModel.initializePlayerAndPlay(episode, "Search", shouldExpandPlayer = false)
        }
    }

    // Pauses the shared player first and then logs the pause for the search result that was
    // tapped.
    val pauseEpisode = remember {
        { searchEpisode: SearchResultUI.SearchEpisode ->
            playerViewModel.pause()
            viewModel.logPauseEvent(searchEpisode)
        }
    }

    // The explicit suspend function type is required because a lambda literal is only treated as
    // suspend when its expected type says so. The call can then run inside coroutineScope.launch.
    val getAutomaticQueueForEpisode =
        remember<suspend (SearchResultUI.SearchEpisode, Long) -> List<EpisodeUIModel>> {
            { searchEpisode, lastPlayedEpisodeId ->
                viewModel.getAutomaticQueueForEpisode(searchEpisode.episode, lastPlayedEpisodeId)
            }
        }

    // Initialization runs before the screen-view event is logged, each time the screen appears.
    OnScreenAppear {
        viewModel.initialize()
        viewModel.logScreenView()
    }

    // Scrolls the visible list back to the top when the search tab is reselected
    LaunchedEffect(resultsLazyListState) {
        // The view state is read from viewModel.viewState.value at the time of each reselect
        // event, not from the collected snapshot. This picks between the categories grid and the
        // most recently reported results list.
        bottomTabReselectHandler.searchTabReselectFlow.collect {
            if (viewModel.viewState.value is SearchViewModel.ViewState.InitialCategories) {
                lazyGridState.animateScrollToItem(0)
            } else {
                // Because the effect is keyed on resultsLazyListState, the collector restarts
                // whenever a new list state is reported. This call therefore targets the list
                // currently on screen.
                resultsLazyListState.animateScrollToItem(0)
            }
        }
    }

    // The chevron and filter callbacks hide the keyboard after updating the view model. Playing an
    // episode logs the play event right away, while the queue fetch and player start run later in
    // the launched coroutine.
    NewSearchLayoutContent(
        viewState = viewState,
        searchFieldState = searchFieldState,
        selectedFilter = selectedFilter,
        inputText = input,
        onCategoryClick = viewModel::navigateToCategoryDetail,
        onSearchInputChanged = viewModel::updateInput,
        refresh = viewModel::refresh,
        onSearchInputClick = viewModel::searchFieldActivated,
        onClearInputClick = viewModel::clearInput,
        onChevronClick = { viewModel.revertToInitialState(); keyboardController?.hide() },
        onFilterClick = { viewModel.selectFilter(it); keyboardController?.hide() },
        onEpisodeClick = viewModel::navigateToEpisodeDetails,
        onPodcastClick = viewModel::navigateToPodcastDetails,
        playEpisode = { searchEpisode ->
            coroutineScope.launch {
                // The tapped episode's own id is passed as lastPlayedEpisodeId. The play lambda
                // then searches that queue for the same id.
                val queue = getAutomaticQueueForEpisode(searchEpisode, searchEpisode.episode.id)
                initializePlayerAndPlay(searchEpisode.episode.id, queue)
            }
            viewModel.logPlayEvent(searchEpisode)
        },
        pauseEpisode = pauseEpisode,
        pullRefreshState = pullRefreshState,
        categoriesLazyGridState = lazyGridState,
        isRefreshing = isRefreshing,
        onKeyboardHidden = viewModel::keyboardHidden,
        onNewLazyColumnCreated = { newLazyListState ->
            resultsLazyListState = newLazyListState
        },
        keyboardState = keyboardState,
        nestedScrollConnection = nestedScrollConnection,
        accountMigrationConfigProvider = { accountMigrationConfig },
        migrateBannerClicked = migrateBannerClicked,
        moreInfoClicked = openFaqLink,
        isMigrationLoading = accountMigrationLoading,
        filters = viewModel.filters,
        currentPlaying = currentPlaying,
    )
}

/**
 * Stateless body of the search screen, driven only by its parameters, which lets the previews
 * render it with fixed states and no-op callbacks. The top area is always composed. The area below
 * it depends on viewState.
 */
@Suppress("LongParameterList")
@Composable
private fun NewSearchLayoutContent(
    viewState: SearchViewModel.ViewState,
    searchFieldState: SearchViewModel.SearchFieldState,
    selectedFilter: SearchFilterType,
    inputText: String,
    onCategoryClick: (CategoriesUIModel) -> Unit,
    onSearchInputChanged: (String) -> Unit,
    refresh: () -> Unit,
    onSearchInputClick: () -> Unit,
    onClearInputClick: () -> Unit,
    onChevronClick: () -> Unit,
    onFilterClick: (SearchFilterType) -> Unit,
    onEpisodeClick: (SearchResultUI.SearchEpisode) -> Unit,
    onPodcastClick: (SearchResultUI.Podcast) -> Unit,
    playEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    pauseEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    pullRefreshState: PullRefreshState,
    categoriesLazyGridState: LazyGridState,
    isRefreshing: Boolean,
    onKeyboardHidden: () -> Unit,
    onNewLazyColumnCreated: (LazyListState) -> Unit,
    keyboardState: Keyboard,
    nestedScrollConnection: NestedScrollConnection,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    isMigrationLoading: Boolean,
    filters: List<SearchFilterType>,
    currentPlaying: SearchViewModel.CurrentPlaying,
) {
    // Pull-to-refresh is enabled only when the view state implements RefreshableState. For other
    // states the gesture is ignored, but the indicator below can still show if isRefreshing is
    // true.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ixmevo_woodsmoke)
            .pullRefresh(
                state = pullRefreshState,
                enabled = viewState is RefreshableState,
            ),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The header and filter bar each animate their own visibility from searchFieldState.
            // Both are always in the Column, so the spacers around them stay in place even while
            // they are hidden.
            SearchHeader(searchFieldState)
            VerticalSpacer(16.dp)
            SearchInputField(
                searchFieldState,
                inputText,
                onSearchInputChanged,
                onClearInputClick,
                onSearchInputClick,
                onChevronClick,
                onKeyboardHidden,
                keyboardState,
            )
            VerticalSpacer(16.dp)
            SearchFiltersBar(
                filters = filters,
                searchFieldState = searchFieldState,
                selectedFilter = selectedFilter,
                onFilterClicked = onFilterClick,
            )
            VerticalSpacer(16.dp)
            // Only the listed states render a body. Any other view state leaves the area under the
            // filters empty.
            when (viewState) {
                SearchViewModel.ViewState.Loading -> {
                    // Shows the spinner in the top-start corner of the remaining space rather than
                    // centred.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier,
                    ) {
                        IxmevoCircularProgressIndicator(ixmevo_soft_white)
                    }
                }
                is SearchViewModel.ViewState.InitialCategories -> {
                    // The banner appears above the categories only when a config exists and its
                    // showBanner flag is set. The provider is read here, inside this branch, so
                    // the config is only read while categories are shown.
                    val config = accountMigrationConfigProvider()
                    if (config != null && config.showBanner) {
                        AccountMigrationBanner(
                            config.migrationStartDateString,
                            { migrateBannerClicked() },
                            { moreInfoClicked() },
                            isMigrationLoading,
                        )
                    }

                    Categories(
                        categories = viewState.categories,
                        onCategoryClicked = onCategoryClick,
                        lazyGridState = categoriesLazyGridState,
                    )
                }
                is SearchViewModel.ViewState.SearchResultsFetched -> {
                    // The list state is created inside this branch, so leaving the results state
                    // and coming back produces a fresh state that starts at the top.
                    val newLazyListState = rememberLazyListState()
                    // Arguments are positional. The fourth callback is passed as a no-op, and
                    // currentPlaying lets the list reflect the episode that is playing.
                    SearchResultsListShared(
                        viewState.results,
                        onEpisodeClick,
                        onPodcastClick,
                        { },
                        playEpisode,
                        pauseEpisode,
                        newLazyListState,
                        nestedScrollConnection,
                        currentPlaying,
                    )

                    // Called on every composition of this branch, so the parent keeps a reference
                    // to the list state that is currently displayed.
                    onNewLazyColumnCreated.invoke(newLazyListState)
                }
                SearchViewModel.ViewState.NoInternet -> {
                    // Retry on both the no-internet and error screens uses refresh, not the swipe
                    // refresh.
                    NoInternetScreen { refresh() }
                }
                SearchViewModel.ViewState.NoResults -> {
                    NoSearchHitsScreen()
                }

                SearchViewModel.ViewState.Error -> ErrorScreen { refresh() }

                else -> Unit
            }
        }

        // The indicator is composed only while it is being pulled (progress above 0) or a refresh
        // is running. Otherwise nothing is drawn over the content.
        if (pullRefreshState.progress > 0 || isRefreshing) {
            PullRefreshIndicator(
                modifier = Modifier.align(Alignment.TopCenter),
                refreshing = isRefreshing,
                state = pullRefreshState,
                contentColor = ixmevo_cyan,
            )
        }
    }
}

/**
 * Shows the recommended-categories header above the grid. The grid scrolls through the
 * LazyGridState supplied by SearchLayout.
 */
@Composable
private fun Categories(
    categories: List<CategoriesUIModel>,
    onCategoryClicked: (CategoriesUIModel) -> Unit,
    lazyGridState: LazyGridState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // uppercase() without a locale argument uses Kotlin's invariant-locale rules, so casing
        // does not depend on the device language.
        IxmevoText(
            stringResource(R.string.recommended_categories_header).uppercase(),
            TextStyle(
                color = Color(0xFFF5F5F0),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = fonts,
                lineHeight = 22.sp,
                letterSpacing = 0.14.sp,
            ),
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
        )

        CategoriesGrid(
            categories,
            onCategoryClicked,
            lazyGridState,
        )
    }
}

/**
 * Shown only while the field state is Idle. On entry it fades in and expands at the same time. On
 * exit it shrinks and fades out at the same time. The content comes from SearchLayoutSingletons.
 */
@Composable
private fun SearchHeader(searchFieldState: SearchViewModel.SearchFieldState) {
    AnimatedVisibility(
        visible = searchFieldState == SearchViewModel.SearchFieldState.Idle,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = HEADER_FADE_DURATION,
            ),
        ) + expandVertically(
            animationSpec = tween(
                durationMillis = HEADER_ANIMATION_DURATION,
            ),
        ),
        exit = shrinkVertically(
            animationSpec = tween(
                durationMillis = HEADER_ANIMATION_DURATION,
            ),
        ) + fadeOut(
            animationSpec = tween(
                durationMillis = HEADER_FADE_DURATION,
            ),
        ),
        content = SearchLayoutSingletons.`lambda-1`,
    )
}

/**
 * Shown only while the field state is WithInputActive. It lays out one chip per filter in the
 * given list order, after a 16dp leading space.
 */
@Composable
private fun SearchFiltersBar(
    filters: List<SearchFilterType>,
    searchFieldState: SearchViewModel.SearchFieldState,
    selectedFilter: SearchFilterType,
    onFilterClicked: (SearchFilterType) -> Unit,
) {
    // The slide offset is fullHeight, so the row starts one full height below its final position.
    // For example, a 40 px row starts 40 px lower and slides up while fading in over 300 ms.
    AnimatedVisibility(
        visible = searchFieldState is SearchViewModel.SearchFieldState.WithInputActive,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = FILTERS_ANIMATION_DURATION,
            ),
        ) + slideInVertically(
            animationSpec = tween(
                durationMillis = FILTERS_ANIMATION_DURATION,
            ),
        ) { fullHeight -> fullHeight },
        exit = shrinkVertically(
            animationSpec = tween(
                durationMillis = FILTERS_ANIMATION_DURATION,
            ),
        ) + fadeOut(
            animationSpec = tween(
                durationMillis = FADE_OUT_DURATION,
            ),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            HorizontalSpacer(16.dp)
            // Exactly one chip is activated when selectedFilter is in the list. If it is not in
            // the list, no chip is activated.
            filters.forEach { filter ->
                val activated = filter == selectedFilter

                SearchFilterCell(
                    searchFilterType = filter,
                    onFilterClicked = onFilterClicked,
                    activated = activated,
                )
            }
        }
    }
}

/**
 * A rounded chip that reports its filter type when tapped. The activated flag swaps both colours:
 * cyan background with black-pearl text when active, woodsmoke background with soft-white text
 * otherwise.
 */
@Composable
private fun SearchFilterCell(
    searchFilterType: SearchFilterType,
    onFilterClicked: (SearchFilterType) -> Unit,
    activated: Boolean,
) {
    val shape = RoundedCornerShape(size = 48.dp)
    val chipBackgroundColor = if (activated) ixmevo_cyan else ixmevo_woodsmoke
    val chipBorder = BorderStroke(1.dp, Color(0x1AFFFFFF))

    // clickableNoRipple comes before padding in the modifier chain, so the 12dp end gap separating
    // chips also responds to taps on this chip.
    Card(
        modifier = Modifier
            .clickableNoRipple {
                onFilterClicked(searchFilterType)
            }
            .padding(
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp,
            ),
        shape = shape,
        backgroundColor = chipBackgroundColor,
        border = chipBorder,
    ) {
        // The accessibility id is built from the same localized label, passed through
        // Locators.searchFilterCell, so it changes with the app language.
        IxmevoText(
            stringResource(getStringResourceForSearchFilterType(searchFilterType)),
            TextStyle(
                color = if (activated) ixmevo_black_pearl else ixmevo_soft_white,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                fontFamily = fonts,
                letterSpacing = 0.sp,
                lineHeight = 18.sp,
            ),
            Modifier
                .padding(
                    horizontal = 10.dp,
                    vertical = 6.dp,
                )
                .accessibilityId(
                    ContentDescription(
                        accessibilityIdString = stringResource(
                            id = getStringResourceForSearchFilterType(searchFilterType),
                        ).let(Locators::searchFilterCell),
                    ),
                ),
        )
    }
}

/**
 * Full-size column with the search dark gradient and 32dp side padding that centres its content
 * both ways. It carries the searchNoHits locator. In this file only NoSearchHitsScreen uses it.
 */
@Composable
private fun GradientBackgroundColumn(
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = ixmevo_search_dark_gradient)
            .padding(horizontal = 32.dp)
            .accessibilityId(ContentDescription(automationTestsLocator = Locators.searchNoHits)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

@Composable
private fun NoSearchHitsScreen() {
    // The content shown inside the gradient column is supplied by SearchLayoutSingletons.
    GradientBackgroundColumn(SearchLayoutSingletons.`lambda-2`)
}

/**
 * Preview of the results state: the first three mock episodes followed by the first three mock
 * podcasts, with the input active so the filter bar is shown and the header hidden.
 */
@Preview
@Composable
private fun Preview() {
    NewSearchLayoutContent(
        viewState = SearchViewModel.ViewState.SearchResultsFetched(
            results = mockEpisodes.take(3) + mockPodcasts.take(3),
        ),
        searchFieldState = SearchViewModel.SearchFieldState.WithInputActive,
        selectedFilter = SearchFilterType.All,
        inputText = "hello",
        onCategoryClick = {},
        onSearchInputChanged = {},
        refresh = { },
        onSearchInputClick = {},
        onClearInputClick = { },
        onChevronClick = { },
        onFilterClick = {},
        onEpisodeClick = {},
        onPodcastClick = {},
        playEpisode = {},
        pauseEpisode = {},
        pullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = {}),
        categoriesLazyGridState = rememberLazyGridState(),
        isRefreshing = false,
        onKeyboardHidden = {},
        onNewLazyColumnCreated = { },
        keyboardState = keyboardAsState().value,
        nestedScrollConnection = rememberNestedScrollInteropConnection(),
        accountMigrationConfigProvider = { null },
        migrateBannerClicked = {},
        moreInfoClicked = {},
        isMigrationLoading = false,
        filters = SearchFilterType.entries,
        currentPlaying = SearchViewModel.CurrentPlaying(1L, false, PlaybackState.Idle),
    )
}

/**
 * Preview of the categories state with no migration banner. The field state is WithInputActive, so
 * the filter bar is shown above the grid and the header is hidden.
 */
@Preview
@Composable
private fun PreviewCategories() {
    NewSearchLayoutContent(
        viewState = SearchViewModel.ViewState.InitialCategories(
            categories = listOf(
                CategoriesUIModel(
                    222L,
                    "Premium",
                    "",
                ),
                CategoriesUIModel(
                    1L,
                    "True Crime",
                    "",
                ),
                CategoriesUIModel(
                    1L,
                    "Facts and documentaries",
                    "",
                ),
                CategoriesUIModel(
                    1L,
                    "Conversations",
                    "",
                ),
            ),
        ),
        searchFieldState = SearchViewModel.SearchFieldState.WithInputActive,
        selectedFilter = SearchFilterType.All,
        inputText = "hello",
        onCategoryClick = {},
        onSearchInputChanged = {},
        refresh = { },
        onSearchInputClick = {},
        onClearInputClick = { },
        onChevronClick = { },
        onFilterClick = {},
        onEpisodeClick = {},
        onPodcastClick = {},
        playEpisode = {},
        pauseEpisode = {},
        pullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = {}),
        categoriesLazyGridState = rememberLazyGridState(),
        isRefreshing = false,
        onKeyboardHidden = {},
        onNewLazyColumnCreated = { },
        keyboardState = keyboardAsState().value,
        nestedScrollConnection = rememberNestedScrollInteropConnection(),
        accountMigrationConfigProvider = { null },
        migrateBannerClicked = {},
        moreInfoClicked = {},
        isMigrationLoading = false,
        filters = SearchFilterType.entries,
        currentPlaying = SearchViewModel.CurrentPlaying(1L, false, PlaybackState.Idle),
    )
}

/**
 * Preview of the no-results state, which renders NoSearchHitsScreen below the active filter bar.
 * All callbacks are no-ops.
 */
@Preview
@Composable
private fun PreviewNoHits() {
    NewSearchLayoutContent(
        viewState = SearchViewModel.ViewState.NoResults,
        searchFieldState = SearchViewModel.SearchFieldState.WithInputActive,
        selectedFilter = SearchFilterType.All,
        inputText = "hello",
        onCategoryClick = {},
        onSearchInputChanged = {},
        refresh = { },
        onSearchInputClick = {},
        onClearInputClick = { },
        onChevronClick = { },
        onFilterClick = {},
        onEpisodeClick = {},
        onPodcastClick = {},
        playEpisode = {},
        pauseEpisode = {},
        pullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = {}),
        categoriesLazyGridState = rememberLazyGridState(),
        isRefreshing = false,
        onKeyboardHidden = {},
        onNewLazyColumnCreated = { },
        keyboardState = keyboardAsState().value,
        nestedScrollConnection = rememberNestedScrollInteropConnection(),
        accountMigrationConfigProvider = { null },
        migrateBannerClicked = {},
        moreInfoClicked = {},
        isMigrationLoading = false,
        filters = SearchFilterType.entries,
        currentPlaying = SearchViewModel.CurrentPlaying(1L, false, PlaybackState.Idle),
    )
}
