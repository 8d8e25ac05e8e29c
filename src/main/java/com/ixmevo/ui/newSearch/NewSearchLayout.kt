/*
 * Renders the search screen: a header, the search input, a filter bar and a body chosen from the
 * view model's view state, which is a categories grid, a results list, or a loading, error,
 * no-internet or no-hits screen. NewSearchLayout collects NewSearchViewModel's state flows and
 * builds the pull-refresh, keyboard and scroll state. It then passes all of this down as plain
 * values and callbacks to NewSearchLayoutContent. The content creates its own results list state
 * and reports it back upward, so reselecting the search tab scrolls whichever list is current to
 * the top. Flinging the results list hides an open soft keyboard.
 */
package com.ixmevo.ui.newSearch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.ixmevo.R
import com.ixmevo.data.repositories.SearchRepository
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.common.Keyboard
import com.ixmevo.ui.common.keyboardAsState
import com.ixmevo.ui.common.RefreshableState
import com.ixmevo.ui.main.BottomNavigationViewModel
import com.ixmevo.ui.main.home.compose.ErrorScreen
import com.ixmevo.ui.main.home.compose.LoadingView
import com.ixmevo.ui.main.home.compose.NoInternetScreen
import com.ixmevo.ui.newSearch.components.CategoriesGrid
import com.ixmevo.ui.newSearch.components.SearchInputField
import com.ixmevo.ui.newSearch.components.SearchResultsListShared
import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.ui.theme.HorizontalSpacer
import com.ixmevo.ui.theme.IxmevoIcon
import com.ixmevo.ui.theme.IxmevoText
import com.ixmevo.ui.theme.VerticalSpacer
import com.ixmevo.ui.theme.fonts
import com.ixmevo.ui.theme.ixmevo_black_pearl
import com.ixmevo.ui.theme.ixmevo_cinder
import com.ixmevo.ui.theme.ixmevo_cyan
import com.ixmevo.ui.theme.ixmevo_silver
import com.ixmevo.ui.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.OnScreenAppear

/**
 * Used only for the filter bar's fade-out, which is shorter than its 300 ms shrink, so the chips
 * vanish before the bar finishes collapsing.
 */
private const val FADE_OUT_DURATION = 100
private const val HEADER_FADE_DURATION = 300
private const val FILTERS_ANIMATION_DURATION = 300
/**
 * Tied to the filter duration so the header's collapse and the filter bar's entry, which both
 * follow the search field state, run for the same 300 ms.
 */
private const val HEADER_ANIMATION_DURATION = FILTERS_ANIMATION_DURATION

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun NewSearchLayout(
    viewModel: NewSearchViewModel,
    bottomNavigationViewModel: BottomNavigationViewModel,
) {
    // Each collected flow becomes Compose state, so any new emission recomposes this function and
    // pushes fresh values into the stateless content below.
    val viewState by viewModel.viewState.collectAsState()
    val searchFieldState by viewModel.searchFieldState.collectAsState()
    val inputText by viewModel.inputText.collectAsState()
    val selectedFilter by viewModel.selectedFilter.collectAsState()

    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardState by keyboardAsState()

    val categoriesLazyGridState = rememberLazyGridState()
    // The list state sits inside a MutableState because the results list creates a fresh
    // LazyListState whenever it is composed. The holder is swapped through onNewLazyColumnCreated
    // so tab reselection targets the list currently shown.
    val resultsLazyListState = remember { mutableStateOf(LazyListState()) }

    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // A swipe calls refreshOnSwipe, while the error and no-internet screens get viewModel.refresh,
    // so the two paths reach different view model methods. The indicator's spinning state follows
    // isRefreshing.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.refreshOnSwipe() })

    // Hides the keyboard as soon as the user flings a scrollable list
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * keyboardState is a delegated State, so this check reads its value at fling time even
             * though the connection object is remembered only once.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (keyboardState == Keyboard.Opened) {
                    keyboardController?.hide()
                }
                // The default pre-fling consumes no velocity, so the list still receives the whole
                // fling after the keyboard is hidden.
                return super.onPreFling(available)
            }
        }
    }

    OnScreenAppear {
        viewModel.initialize()
        viewModel.logScreenView()
    }

    // Keyed on the current results list state, so reporting a new list restarts the collector
    // against it. The branch reads viewModel.viewState.value, not the collected snapshot, so each
    // reselect uses the state at that moment. In InitialCategories it scrolls the grid to item 0.
    // In any other state, including Loading or Error, it scrolls the most recently reported
    // results list.
    LaunchedEffect(resultsLazyListState.value) {
        bottomNavigationViewModel.searchTabReselectFlow.collect {
            if (viewModel.viewState.value is NewSearchViewModel.ViewState.InitialCategories) {
                categoriesLazyGridState.animateScrollToItem(0)
            } else {
                resultsLazyListState.value.animateScrollToItem(0)
            }
        }
    }

    // The holder is itself remembered without keys and never replaced, so this lambda is created
    // once and stays stable across recompositions.
    val onNewLazyColumnCreated = remember(resultsLazyListState) {
        { newLazyListState: LazyListState -> resultsLazyListState.value = newLazyListState }
    }

    NewSearchLayoutContent(
        viewState = viewState,
        searchFieldState = searchFieldState,
        selectedFilter = selectedFilter,
        inputText = inputText,
        onCategoryClick = viewModel::navigateToCategoryDetail,
        onSearchInputChanged = viewModel::updateInput,
        refresh = viewModel::refresh,
        navigateToDownloads = viewModel::navigateToDownloads,
        onSearchInputClick = viewModel::searchFieldActivated,
        onClearInputClick = viewModel::clearInput,
        onChevronClick = {
            viewModel.revertToInitialState()
            keyboardController?.hide()
        },
        onFilterClick = {
            viewModel.selectFilter(it)
            keyboardController?.hide()
        },
        onEpisodeClick = viewModel::navigateToEpisodeDetails,
        onPodcastClick = viewModel::navigateToPodcastDetails,
        onKeyboardHidden = viewModel::keyboardHidden,
        pullRefreshState = pullRefreshState,
        categoriesLazyGridState = categoriesLazyGridState,
        isRefreshing = isRefreshing,
        onNewLazyColumnCreated = onNewLazyColumnCreated,
        keyboardState = keyboardState,
        nestedScrollConnection = nestedScrollConnection
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun NewSearchLayoutContent(
    viewState: NewSearchViewModel.ViewState,
    searchFieldState: NewSearchViewModel.SearchFieldState,
    selectedFilter: SearchRepository.SearchFilterType,
    inputText: String,
    onCategoryClick: (CategoriesUIModel) -> Unit,
    onSearchInputChanged: (String) -> Unit,
    refresh: () -> Unit,
    navigateToDownloads: () -> Unit,
    onSearchInputClick: () -> Unit,
    onClearInputClick: () -> Unit,
    onChevronClick: () -> Unit,
    onFilterClick: (SearchRepository.SearchFilterType) -> Unit,
    onEpisodeClick: (SearchResultUI.Episode) -> Unit,
    onPodcastClick: (SearchResultUI.Podcast) -> Unit,
    pullRefreshState: PullRefreshState,
    categoriesLazyGridState: LazyGridState,
    isRefreshing: Boolean,
    onKeyboardHidden: () -> Unit,
    onNewLazyColumnCreated: (LazyListState) -> Unit,
    keyboardState: Keyboard,
    nestedScrollConnection: NestedScrollConnection,
) {
    // Pull-to-refresh is enabled only while the view state implements RefreshableState. In other
    // states the gesture is ignored and pullRefreshState never advances.
    val modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState, viewState is RefreshableState)

    Box(modifier = modifier) {

        Column(modifier = Modifier.fillMaxSize()) {

            SearchHeader(searchFieldState)

            SearchInputField(
                searchFieldState,
                inputText,
                onSearchInputChanged,
                onClearInputClick,
                onSearchInputClick,
                onChevronClick,
                onKeyboardHidden,
                keyboardState
            )

            SearchFiltersBar(searchFieldState, keyboardState, selectedFilter, onFilterClick)

            Divider(color = ixmevo_cinder)

            // States that carry data (categories, results) are matched with `is`, and the
            // data-less states with `==`. Any state not listed falls to the empty else branch,
            // leaving only the header area above the divider.
            when {
                viewState is NewSearchViewModel.ViewState.InitialCategories -> {
                    Categories(
                        categories = viewState.categories,
                        onClick = onCategoryClick,
                        lazyGridState = categoriesLazyGridState,
                    )
                }

                viewState is NewSearchViewModel.ViewState.SearchResultsFetched -> {
                    // Remembered inside this branch, so leaving the results state and coming back
                    // creates a new list state starting at the top, not the previous scroll
                    // position.
                    val resultsLazyListState = rememberLazyListState()
                    SearchResultsListShared(
                        viewState.results,
                        onEpisodeClick,
                        onPodcastClick,
                        resultsLazyListState,
                        nestedScrollConnection
                    )
                    // Runs on every recomposition of this branch. Assigning the same LazyListState
                    // instance again leaves the holder's value equal to before, so the keyed
                    // effect above restarts only when a new instance appears.
                    onNewLazyColumnCreated(resultsLazyListState)

                }

                viewState == NewSearchViewModel.ViewState.Loading -> {
                    LoadingView()
                }

                viewState == NewSearchViewModel.ViewState.Error -> {
                    ErrorScreen(refresh, navigateToDownloads)
                }

                viewState == NewSearchViewModel.ViewState.NoInternet -> {
                    NoInternetScreen(refresh, navigateToDownloads)
                }

                viewState == NewSearchViewModel.ViewState.NoResults -> {
                    NoSearchHitsScreen()
                }

                else -> {}
            }
        }
        // The indicator is composed only while the user is pulling or a refresh is in progress, so
        // nothing is drawn at rest.
        if (pullRefreshState.progress > 0f || isRefreshing) {
            PullRefreshIndicator(
                isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                contentColor = ixmevo_cyan
            )
        }
    }
}

@Composable
private fun Categories(
    categories: List<CategoriesUIModel>,
    onClick: (CategoriesUIModel) -> Unit,
    lazyGridState: LazyGridState,
) {
    // Header and grid are stacked top-aligned, and the grid receives the hoisted state that the
    // tab-reselect handler scrolls.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        CategoriesHeader()
        CategoriesGrid(
            categories,
            onClick,
            lazyGridState
        )
    }
}

@Composable
private fun SearchHeader(
    searchFieldState: NewSearchViewModel.SearchFieldState,
) {
    // The tagline is shown only in the Idle field state. It fades and expands in, then shrinks and
    // fades out, each over HEADER_ANIMATION_DURATION.
    AnimatedVisibility(
        visible = searchFieldState == NewSearchViewModel.SearchFieldState.Idle,
        enter = fadeIn(tween(HEADER_ANIMATION_DURATION))
                + expandVertically(tween(HEADER_ANIMATION_DURATION)),
        exit = shrinkVertically(tween(HEADER_ANIMATION_DURATION))
                + fadeOut(tween(HEADER_ANIMATION_DURATION)),
    ) {
        Text(
            stringResource(R.string.search_take_better_control),
            lineHeight = 1.5.em,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
        )
    }
}

@Composable
private fun CategoriesHeader() {
    IxmevoText(
        text = stringResource(R.string.recommended_categories_header),
        textStyle = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 20.sp,
            fontWeight = FontWeight(700),
            fontFamily = fonts,
            letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
            lineHeight = 26.sp
        ),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
    )
}

@Composable
private fun SearchFiltersBar(
    searchFieldState: NewSearchViewModel.SearchFieldState,
    keyboardState: Keyboard,
    selectedFilter: SearchRepository.SearchFilterType,
    onClick: (SearchRepository.SearchFilterType) -> Unit,
) {
    // Shown only for WithInputActive field states. On entry it slides up from an offset equal to
    // its own full height while fading in. On exit it shrinks over 300 ms but fades out in 100 ms.
    AnimatedVisibility(
        visible = searchFieldState is NewSearchViewModel.SearchFieldState.WithInputActive,
        enter = fadeIn(tween(HEADER_ANIMATION_DURATION))
                + slideInVertically(tween(HEADER_ANIMATION_DURATION)) { it },
        exit = shrinkVertically(tween(HEADER_ANIMATION_DURATION))
                + fadeOut(tween(FADE_OUT_DURATION))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            HorizontalSpacer(16.dp)

            // One chip per enum constant, in declaration order. isSelected compares each constant
            // to selectedFilter, so at most one chip is highlighted.
            SearchRepository.SearchFilterType.values().forEach { filterType ->
                SearchFilterCell(
                    searchFilter = filterType,
                    onClick = onClick,
                    isSelected = filterType == selectedFilter
                )
            }
        }
    }
}

@Composable
private fun SearchFilterCell(
    searchFilter: SearchRepository.SearchFilterType,
    onClick: (SearchRepository.SearchFilterType) -> Unit,
    isSelected: Boolean,
) {
    // The content description joins a fixed prefix with the localized filter name, giving each
    // chip a distinct accessibility label.
    val filterCellContentDescription =
        "Search filter cell - ${stringResource(searchFilter.displayNameResId)}"
    val roundedCornerShape = RoundedCornerShape(16.dp)
    // Selection inverts the palette: a soft-white background with black-pearl text when selected,
    // and a cinder background with soft-white text otherwise.
    val backgroundColor = if (isSelected) ixmevo_soft_white else ixmevo_cinder
    val borderStroke = BorderStroke(0.5.dp, ixmevo_silver.copy(alpha = 0.2f))

    // With indication set to null, taps draw no ripple, so the colour swap is the only visible
    // feedback. The interaction source is remembered so it stays the same object across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = true,
        onClick = { onClick(searchFilter) }
    )

    // clickable sits before padding in the chain, so the outer padding around the card also
    // responds to taps.
    Card(
        modifier = modifier.padding(
            start = 0.dp,
            top = 4.dp,
            end = 8.dp,
            bottom = 12.dp
        ),
        shape = roundedCornerShape,
        backgroundColor = backgroundColor,
        border = borderStroke
    ) {
        val textColor =
            if (isSelected) ixmevo_black_pearl else ixmevo_soft_white

        IxmevoText(
            text = stringResource(searchFilter.displayNameResId),
            textStyle = TextStyle(
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight(500),
                fontFamily = fonts,
                letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                lineHeight = 18.2.sp
            ),
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
                .semantics { contentDescription = filterCellContentDescription }
        )
    }
}

@Composable
private fun NoSearchHitsScreen() {
    // Content is centered vertically, but the 192 dp spacer at the end pushes the icon and texts
    // above the true center.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp)
            .semantics { },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(16.dp)
        IxmevoIcon(
            R.drawable.ic_search_large,
            ixmevo_soft_white.copy(alpha = 0.4f),
        )
        VerticalSpacer(16.dp)
        // The heading uses slightly tighter letter spacing (-0.02 sp) than the body text below it
        // (-0.01 sp), while both share the app font family.
        IxmevoText(
            text = stringResource(R.string.no_search_hits),
            textStyle = TextStyle(
                color = ixmevo_soft_white,
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                fontFamily = fonts,
                letterSpacing = TextUnit(-0.02f, TextUnitType.Sp),
                lineHeight = 26.sp
            ),
            Modifier.semantics { },
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(8.dp)
        IxmevoText(
            text = stringResource(R.string.please_try_again_search),
            textStyle = TextStyle(
                color = ixmevo_silver,
                fontSize = 13.sp,
                fontWeight = FontWeight(500),
                fontFamily = fonts,
                letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                lineHeight = 18.2.sp
            ),
            textAlign = TextAlign.Center,
        )
        // Keeps the message visually higher on tall screens. Reducing this value moves the block
        // down toward the middle.
        VerticalSpacer(192.dp)
    }
}
