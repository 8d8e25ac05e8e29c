/*
 * Builds the Compose UI for a library episode list (saved, downloaded, my episodes or continue
 * listening), from screen wiring down to each row. LibraryEpisodesLayout collects flows from the
 * library, account-migration and other view models into Compose state, then routes every user
 * action to the matching view model. It hands plain values and callbacks to the stateless
 * LibraryEpisodeContent. That function picks the body from the ViewState and episode type,
 * triggers paging from the list scroll position, and hosts the sort/filter dropdown.
 * LibraryEpisodeCell and LibraryEpisodeDownloadIcon draw one row, and the previews feed fixed
 * sample data through the same functions.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.EpisodeTag
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.SortBy
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_gray_alpha_20
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.nonClickable
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoDestinationTopBar
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.myEpisodesFilterBy
import com.ixmevo.ui.common.myEpisodesSortBy
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.library.compose.DownloadedEpisodesEmptyLayout
import com.ixmevo.ui.library.compose.MyEpisodesEmptyLayout
import com.ixmevo.ui.library.compose.SavedEpisodesEmptyLayout
import com.ixmevo.ui.library.compose.NoEpisodesMatchingCurrentFilters
import com.ixmevo.ui.main.home.compose.ErrorScreen
import com.ixmevo.ui.main.home.compose.NoInternetScreen
import com.ixmevo.ui.main.home.compose.PremiumTag
import com.ixmevo.ui.main.home.compose.RssTag
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Stateful entry point for one library tab: it owns the LazyListState and coroutine scope, and it
 * is the only place here that talks to the view models. The episode type passed in decides
 * reload-on-appear behaviour, which save action runs, which player queue mode is used, and which
 * empty or error screen appears. All rendering is delegated to LibraryEpisodeContent, so UI
 * changes can be checked in previews without these view models.
 */
@Composable
fun LibraryEpisodesLayout(
    episodesType: EpisodeType,
    title: String,
    libraryEpisodesViewModel: LibraryEpisodesViewModel,
    playListViewModel: PlayListViewModel,
    downloadingViewModel: DownloadingViewModel,
    playerViewModel: PlayerViewModel,
    accountMigrationViewModel: AccountMigrationViewModel,
    appRegion: AppRegionConfig
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so view
    // state updates made while the screen is in the background show up once it returns.
    val viewState = libraryEpisodesViewModel.viewState.collectAsStateWithLifecycle()
    val sortByFilterByState = libraryEpisodesViewModel.sortByFilterByState
        .collectAsStateWithLifecycle()
    val accountMigrationConfig =
        accountMigrationViewModel.accountMigrationConfig.collectAsStateWithLifecycle()
    val loadingMigrationContent =
        accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()
    // One list state is shared by the LazyColumn, the paging effect in LibraryEpisodeContent and
    // the undo collector below. They must all see the same instance, or paging would follow a list
    // that is not on screen.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // saved and downloaded episodes are reloaded every time the screen appears
    OnScreenAppear {
        // Only SAVED and DOWNLOADED reload here, with resetPagingState = true so the list restarts
        // from its first page. Other types are not reloaded on appear; they change only through
        // sort, filter, paging or refresh calls.
        if (episodesType == EpisodeType.SAVED || episodesType == EpisodeType.DOWNLOADED) {
            libraryEpisodesViewModel.loadEpisodes(resetPagingState = true)
        }
    }

    OnScreenAppear {
        // The coroutine runs in the composition-bound scope, so it is cancelled when this
        // composable leaves the composition rather than outliving the screen.
        coroutineScope.launch {
            // Receives the same list state and view state that the UI uses, so whatever it does
            // with them acts on the visible list.
            collectLibraryEpisodesUndo(
                libraryEpisodesViewModel,
                listState,
                viewState
            )
        }
    }

    val context = LocalContext.current
    // remember with no keys keeps the first lambda for the life of the composition, so it keeps
    // the context and appRegion captured on the first pass. Downstream composables get a stable
    // instance instead of a new lambda on each recomposition.
    val openFaqLink: () -> Unit = remember {
        {
            context.openUrl(appRegion.getFAQLink(context.getString(R.string.faq_url)))
        }
    }
    // Same no-key remember as above. The click always goes to the first captured context and
    // accountMigrationViewModel.
    val migrateBannerClicked: () -> Unit = remember {
        {
            accountMigrationViewModel.migrateBannerClicked(context)
        }
    }

    // viewState and the sort/filter state are read here with .value, so changes to them recompose
    // this call. The migration config is instead passed as a lambda, which defers its read until
    // an empty-state layout calls the provider.
    LibraryEpisodeContent(
        viewState = viewState.value,
        title = title,
        episodesType = episodesType,
        toggleSortContinueListening = libraryEpisodesViewModel::toggleContinueListeningSort,
        sortByFilterByState = sortByFilterByState.value,
        onSortByClick = libraryEpisodesViewModel::setSortBy,
        onFilterByClicked = libraryEpisodesViewModel::setFilterBy,
        onToggleHidePlayed = libraryEpisodesViewModel::toggleHidePlayed,
        loadNextPage = libraryEpisodesViewModel::loadNextPage,
        onEpisodeClick = libraryEpisodesViewModel::navigateToEpisodeDetails,
        onSaveClick = { episodeUIModel ->
            with(episodeUIModel) {
                // Three cases. A saved episode on the SAVED tab goes through the library view
                // model's undo-capable removal. A saved episode on any other tab is removed
                // through the playlist view model. An unsaved episode is saved through the
                // playlist view model. For example, tapping save on a saved row in MY_EPISODES
                // calls removeFromSaveList, not removeSavedItemWithUndo.
                if (isSaved)
                    if (episodesType == EpisodeType.SAVED)
                        libraryEpisodesViewModel.removeSavedItemWithUndo(episodeUIModel)
                    else playListViewModel.removeFromSaveList(
                        episodeUIModel, libraryEpisodesViewModel.analyticsScreenName
                    )
                else playListViewModel.saveToSaveList(
                    episodeUIModel, libraryEpisodesViewModel.analyticsScreenName
                )
            }
        },
        onMarkAsPlayed = libraryEpisodesViewModel::toggleMarkAsPlayed,
        onRemove = { episodeModelCompose, index ->
            libraryEpisodesViewModel.onRemove(episodeModelCompose, index)
        },
        onEpisodePlayClick = { episodeUIModel, _ ->
            if (episodeUIModel.isPlaying) {
                // The pause is logged only after the player call. The second argument of this
                // callback (the list) is ignored, so the queue comes from the mode chosen below
                // and not from the visible rows.
                playerViewModel.pause()
                libraryEpisodesViewModel.logPauseEvent(episodeUIModel)
            } else {
                // DOWNLOADED tabs queue with AutomaticQueueFetcher.Mode.Downloads, and every other
                // tab uses Mode.Backend. Playback analytics are tagged with the library view
                // model's screen name.
                playerViewModel.initializePlayerAndPlay(
                    episodeUIModel,
                    libraryEpisodesViewModel.analyticsScreenName,
                    queueMode = if (episodesType == EpisodeType.DOWNLOADED) AutomaticQueueFetcher.Mode.Downloads else AutomaticQueueFetcher.Mode.Backend
                )
                libraryEpisodesViewModel.logPlayEvent(episodeUIModel)
            }
        },
        onDownloadClick = { episodeUIModel, episodeDownloadState ->
            if (episodeDownloadState != EpisodeDownloadState.Downloaded &&
                episodeDownloadState !is EpisodeDownloadState.Downloading
            ) {
                // Reached for every state except Downloaded and Downloading, which includes
                // Queued. So tapping a queued episode toggles its download through the downloading
                // view model instead of asking for confirmation.
                downloadingViewModel.toggleEpisodeDownload(
                    episodeUIModel,
                    libraryEpisodesViewModel.analyticsScreenName
                )
            } else {
                // Downloaded or in-progress episodes never toggle directly; the user must confirm
                // removal in the dialog first.
                downloadingViewModel.showRemoveConfirmationDialog(episodeUIModel)
            }
        },
        onRefreshClick = { libraryEpisodesViewModel.loadEpisodes() },
        listState = listState,
        accountMigrationConfigProvider = { accountMigrationConfig.value },
        migrateBannerClicked = migrateBannerClicked,
        moreInfoClicked = openFaqLink,
        isMigrationLoading = loadingMigrationContent.value,
        onFilterIconClick = libraryEpisodesViewModel::logFilterClickEvent,
        onSortIconClick = libraryEpisodesViewModel::logSortClickEvent
    )
}

/**
 * Stateless screen body: everything it shows comes from its parameters, and every interaction is
 * reported through callbacks. Most callbacks default to no-ops so previews can omit them. The
 * parameters without defaults are the ones every caller must supply (refresh, list state,
 * migration inputs and the icon-click loggers).
 */
@Composable
fun LibraryEpisodeContent(
    viewState: LibraryEpisodesViewModel.ViewState,
    title: String,
    episodesType: EpisodeType,
    toggleSortContinueListening: () -> Unit = {},
    sortByFilterByState: LibraryEpisodesViewModel.SortByFilterByState,
    onSortByClick: (SortBy) -> Unit = {},
    onFilterByClicked: (FilterBy) -> Unit = {},
    onToggleHidePlayed: () -> Unit = {},
    loadNextPage: () -> Unit = {},
    onEpisodeClick: (EpisodeUIModel) -> Unit = {},
    onSaveClick: (EpisodeUIModel) -> Unit = {},
    onMarkAsPlayed: (EpisodeModelCompose, Int) -> Unit = { _, _ -> },
    onRemove: (EpisodeModelCompose, Int) -> Unit = { _, _ -> },
    onEpisodePlayClick: (EpisodeUIModel, List<EpisodeUIModel>) -> Unit = { _, _ -> },
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit = { _, _ -> },
    onRefreshClick: () -> Unit,
    listState: LazyListState,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    isMigrationLoading: Boolean,
    onFilterIconClick: () -> Unit,
    onSortIconClick: () -> Unit
) {
    // Local open/closed flag for the filter dropdown. It lives only in this composition and is not
    // saved across configuration changes.
    val showMenu = remember { mutableStateOf(false) }

    // Keyed on listState, so the effect restarts only if a different list state is passed in.
    // snapshotFlow re-runs nextPageIndex whenever the snapshot state it reads changes and emits
    // only distinct results. filterNotNull drops null results, so only non-null values reach the
    // collector built around loadNextPage.
    LaunchedEffect(listState) {
        snapshotFlow { listState.nextPageIndex() }
            .filterNotNull().collect(listState.loadNextPageCollector(loadNextPage))
    }

    // The actions slot holds the icons and the dropdown. The trailing lambda is the screen body,
    // which changes with viewState.
    IxmevoDestinationTopBar(
        title = title,
        actions = {
            AnimatedVisibility(visible = episodesType != EpisodeType.CONTINUE_LISTENING) {
                // Shown on every tab except CONTINUE_LISTENING. It receives showMenu, the same
                // state the dropdown below reads for its expanded flag.
                filterIconButton(
                    onFilterIconClick,
                    showMenu
                )
            }
            AnimatedVisibility(visible = episodesType == EpisodeType.CONTINUE_LISTENING) {
                // The sort icon is the mirror case: it appears only on CONTINUE_LISTENING and
                // calls the toggle directly instead of opening the menu.
                sortIconButton(
                    sortByFilterByState,
                    toggleSortContinueListening,
                    onSortIconClick
                )
            }
            LibraryMenuLayout(
                expanded = showMenu.value,
                onDismissRequest = remember { { showMenu.value = false } },
                onSortByClicked = onSortByClick,
                onFilterByClicked = onFilterByClicked,
                onToggleHidePlayed = onToggleHidePlayed,
                sortByFilterByState = sortByFilterByState
            )
            HorizontalSpacer(width = 16.dp)
        }
    ) {
        // The when is exhaustive over the ViewState cases handled here. Each non-success case then
        // branches on episodesType, and any type not listed falls into else and renders an empty
        // body.
        when (viewState) {
            is LibraryEpisodesViewModel.ViewState.Loading -> LoadingShimmer()
            is LibraryEpisodesViewModel.ViewState.Success -> {
                // The list state given here is the same one the paging effect observes. Paging
                // depends on it, because the effect reads this instance's scroll position.
                LazyColumn(
                    state = listState
                ) {
                    // Row content, including any migration banner, is produced by the
                    // libraryEpisodeItems extension on the lazy list scope. Every row callback is
                    // forwarded unchanged.
                    libraryEpisodeItems(
                        viewState = viewState,
                        accountMigrationConfigProvider = accountMigrationConfigProvider,
                        migrateBannerClicked = migrateBannerClicked,
                        moreInfoClicked = moreInfoClicked,
                        isMigrationLoading = isMigrationLoading,
                        episodesType = episodesType,
                        onEpisodeClick = onEpisodeClick,
                        onEpisodePlayClick = onEpisodePlayClick,
                        onSaveClick = onSaveClick,
                        onMarkAsPlayed = onMarkAsPlayed,
                        onDownloadClick = onDownloadClick,
                        onRemove = onRemove
                    )
                }
            }

            is LibraryEpisodesViewModel.ViewState.Error -> {
                // On error, every listed type except DOWNLOADED shows a retry screen wired to
                // onRefreshClick.
                when (episodesType) {
                    // Downloaded episodes fall back to the empty layout rather than an error or
                    // retry screen.
                    EpisodeType.DOWNLOADED -> {
                        DownloadedEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    EpisodeType.SAVED -> {
                        ErrorScreen(refreshData = onRefreshClick)
                    }

                    EpisodeType.MY_EPISODES -> {
                        ErrorScreen(refreshData = onRefreshClick)
                    }

                    EpisodeType.CONTINUE_LISTENING -> {
                        ErrorScreen(refreshData = onRefreshClick)
                    }

                    else -> {}
                }
            }

            is LibraryEpisodesViewModel.ViewState.NoInternet -> {
                // Same split as the error case. DOWNLOADED shows its empty layout, and the other
                // listed types show the no-internet screen with retry.
                when (episodesType) {
                    EpisodeType.DOWNLOADED -> {
                        DownloadedEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    EpisodeType.SAVED -> {
                        NoInternetScreen(refreshData = onRefreshClick)
                    }

                    EpisodeType.MY_EPISODES -> {
                        NoInternetScreen(refreshData = onRefreshClick)
                    }

                    EpisodeType.CONTINUE_LISTENING -> {
                        NoInternetScreen(refreshData = onRefreshClick)
                    }

                    else -> {}
                }
            }

            is LibraryEpisodesViewModel.ViewState.NoResults -> {
                // Each listed type has its own empty layout, and each receives the migration
                // config read at this moment from the provider.
                when (episodesType) {
                    EpisodeType.DOWNLOADED -> {
                        DownloadedEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    EpisodeType.SAVED -> {
                        SavedEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    EpisodeType.MY_EPISODES -> {
                        MyEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    // CONTINUE_LISTENING has no dedicated empty layout here and reuses the
                    // MY_EPISODES one.
                    EpisodeType.CONTINUE_LISTENING -> {
                        MyEpisodesEmptyLayout(
                            accountMigrationConfigProvider(),
                            migrateBannerClicked,
                            isMigrationLoading
                        )
                    }

                    else -> {}
                }
            }

            // Compared by equality, not by an is-check, because this case is a single object. It
            // shows the same filter-mismatch layout for every episode type.
            LibraryEpisodesViewModel.ViewState.NoResultsForCurrentFilter -> {
                NoEpisodesMatchingCurrentFilters(
                    accountMigrationConfigProvider(),
                    migrateBannerClicked,
                    isMigrationLoading
                )
            }
        }
    }
}

/**
 * Dropdown with a sort section and an optional filter section, both built from
 * sortByFilterByState. Clicks and row content come from extension functions on each option, so
 * this function only lays out the items and their test locators.
 */
@Composable
fun LibraryMenuLayout(
    expanded: Boolean,
    onDismissRequest: () -> Unit = {},
    onSortByClicked: (SortBy) -> Unit = {},
    onFilterByClicked: (FilterBy) -> Unit = {},
    onToggleHidePlayed: () -> Unit,
    sortByFilterByState: LibraryEpisodesViewModel.SortByFilterByState
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(ixmevo_licorice)
    ) {
        // The sort header is always shown, even if sortByOptions is empty.
        MenuItemHeader(stringResourceId = R.string.sort_by)

        // One item per sort option in list order. The locator's second argument is true only for
        // the option equal to selectedSort, so automation can tell which item is selected.
        for (sortOption in sortByFilterByState.sortByOptions) {
            DropdownMenuItem(
                onClick = sortOption.sortItemClick(onSortByClicked, onDismissRequest),
                modifier = Modifier.accessibilityId(
                    ContentDescription(
                        automationTestsLocator = Locators.sortButton(
                            stringResource(sortOption.titleResourceId),
                            sortOption == sortByFilterByState.selectedSort
                        )
                    )
                ),
                content = sortOption.sortItemContent(sortByFilterByState)
            )
        }

        // The divider appears only when there is at least one filter option, so a menu with only
        // sorts has no trailing separator.
        AnimatedVisibility(visible = sortByFilterByState.filterByOptions.isNotEmpty()) {
            Divider()
        }

        // filterItemClick receives both the hide-played toggle and the generic filter callback, so
        // the option itself decides which one runs. Unlike the sort items, these also set an
        // accessibility id from the option title.
        for (filterOption in sortByFilterByState.filterByOptions) {
            DropdownMenuItem(
                onClick = filterOption.filterItemClick(
                    onToggleHidePlayed,
                    onFilterByClicked,
                    onDismissRequest
                ),
                modifier = Modifier.accessibilityId(
                    ContentDescription(
                        accessibilityIdRes = filterOption.titleResourceId,
                        automationTestsLocator = Locators.filterButton(
                            stringResource(filterOption.titleResourceId),
                            filterOption == sortByFilterByState.selectedFilter
                        )
                    )
                ),
                content = filterOption.filterItemContent(sortByFilterByState)
            )
        }
    }
}

/**
 * Section header for the dropdown. The resource text is upper-cased at render time, so the
 * resource stays in normal case.
 */
@Composable
fun MenuItemHeader(stringResourceId: Int) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The nonClickable modifier keeps the header from acting on taps inside the menu.
        Text(
            modifier = Modifier
                .nonClickable(),
            text = stringResource(stringResourceId).uppercase(),
            style = TextStyle(
                lineHeight = 16.sp,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                color = ixmevo_soft_white
            )
        )
    }
}

/**
 * Resolves the string resource and draws it in the 17sp menu style. It has no click handling of
 * its own.
 */
@Composable
fun MenuItemText(stringResourceId: Int) {
    val text = stringResource(stringResourceId)
    Text(
        text = text,
        style = TextStyle(
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            lineHeight = 22.sp,
            color = Color.White
        )
    )
}

/**
 * Placeholder shown while ViewState is Loading; it uses a plain Column, not a lazy list, because
 * the count is fixed.
 */
@Composable
internal fun LoadingShimmer() {
    Column(
        modifier = Modifier
    ) {
        // Ten boxes, each 114dp tall with 8dp bottom padding, so the column is 10 × (114 + 8) =
        // 1220dp tall, enough to fill a typical screen.
        repeat(10) {
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .height(114.dp)
                    .shimmer()
                    .background(color = ixmevo_woodsmoke)
            )
        }
    }
}

/**
 * One episode row: artwork, tag, titles, download, save and date controls, a play/pause button,
 * then a listening-progress bar and a divider. index defaults to 0 and is used only to build
 * automation locators and the RSS tag id, so callers should pass the real position.
 */
@Composable
fun LibraryEpisodeCell(
    episode: EpisodeModelCompose,
    index: Int = 0,
    onClick: (EpisodeUIModel) -> Unit,
    onEpisodePlayClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit
) {
    // The cell locator includes the index, so every row in the list gets a distinct automation id.
    Column(
        modifier = Modifier.accessibilityId(
            ContentDescription(automationTestsLocator = Locators.episodeCell(index))
        )
    ) {
        // Taps anywhere on the row body open the episode. The save, download and play icons have
        // their own click handlers.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ixmevo_cinder)
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                )
                .clickable { onClick(episode.episodeUIModel) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null image URL is passed as an empty string, so the placeholder painter covers
            // that case. The border is drawn before the clip, both using the same 8dp rounded
            // shape.
            IxmevoAsyncImage(
                imageUrl = episode.imageUrl ?: "",
                modifier = Modifier
                    .height(75.dp)
                    .width(75.dp)
                    .border(
                        width = 0.5.dp,
                        color = ixmevo_gray_alpha_20,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Fit,
                placeholder = painterResource(R.drawable.loading_state)
            )
            HorizontalSpacer(width = 12.dp)
            // weight(1f) gives the text column all width left between the fixed 75dp artwork and
            // the 35dp play button, which keeps the titles from pushing the button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only Premium and RSS draw a tag; None and any other tag value draw nothing.
                    when (episode.episodeUIModel.tag) {
                        EpisodeTag.None -> {}
                        EpisodeTag.Premium -> PremiumTag(
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 2.dp,
                                bottom = 4.dp
                            )
                        )

                        // The index string is passed as the RSS tag's uniqueId, so each row's tag
                        // gets a different id.
                        EpisodeTag.RSS -> RssTag(
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 4.dp
                            ),
                            uniqueId = index.toString()
                        )

                        else -> {}
                    }

                    // The separator is shown for every tag except None.
                    if (episode.episodeUIModel.tag != EpisodeTag.None) {
                        IxmevoText(
                            text = " | ",
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = fonts,
                                letterSpacing = (-0.01).sp,
                                lineHeight = 16.8.sp,
                                color = ixmevo_silver
                            ),
                            modifier = Modifier
                                .semantics { contentDescription = "" }
                                .padding(bottom = 4.dp),
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    // The podcast title is capped at one line with an ellipsis, so long names
                    // never push the row taller.
                    Text(
                        modifier = Modifier
                            .padding(
                                end = 16.dp, bottom = 4.dp
                            )
                            .accessibilityId(
                                ContentDescription(automationTestsLocator = Locators.episodeCellPodcastTitle(index))
                            ),
                        text = episode.podcastTitle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 13.sp,
                            fontFamily = fonts,
                            letterSpacing = (-0.01).sp,
                            color = ixmevo_silver
                        )
                    )
                }
                // A null episode title is shown as an empty string. At most two lines are shown
                // before the ellipsis.
                Text(
                    modifier = Modifier
                        .padding(end = 16.dp, bottom = 4.dp)
                        .accessibilityId(
                            ContentDescription(automationTestsLocator = Locators.episodeCellEpisodeTitle(index))
                        ),
                    text = episode.title ?: "",
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fonts,
                        lineHeight = 18.sp,
                        letterSpacing = (-0.02).sp,
                        color = ixmevo_soft_white
                    )
                )
                VerticalSpacer(height = 8.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Download control, including any progress ring, is delegated so its state
                    // logic stays in one place.
                    LibraryEpisodeDownloadIcon(index, onDownloadClick, episode)
                    HorizontalSpacer(width = 8.dp)
                    // The drawable and the locator both depend on isSaved, so automation sees the
                    // saved state as well as the icon. The click always sends the episode model to
                    // onSaveClick, and the parent decides whether to save or remove.
                    Image(
                        painter = painterResource(
                            if (episode.isSaved)
                                R.drawable.ic_episode_cell_saved
                            else R.drawable.ic_episode_cell_save_idle
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .height(22.dp)
                            .width(22.dp)
                            .accessibilityId(
                                ContentDescription(
                                    accessibilityIdRes = R.string.save,
                                    automationTestsLocator = Locators.episodeCellSavedButton(index, episode.isSaved)
                                )
                            )
                            .clickable { onSaveClick(episode.episodeUIModel) },
                        contentScale = ContentScale.Fit
                    )
                    HorizontalSpacer(width = 6.dp)
                    // The episode_date format string receives the formatted date and the separated
                    // duration as its two format arguments. The text is kept to a single line.
                    Text(
                        modifier = Modifier.padding(end = 16.dp),
                        text = stringResource(
                            R.string.episode_date,
                            episode.dateFormatted,
                            episode.durationSeparated
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            lineHeight = 13.sp,
                            fontSize = 12.sp,
                            fontFamily = fonts,
                            letterSpacing = (-0.01).sp,
                            color = ixmevo_silver
                        )
                    )
                }
            }

            // Play or pause is chosen from episode.isPlaying. The accessibility label reuses the
            // Media3 session play/pause strings, and the locator carries the same flag.
            Image(
                painter = painterResource(
                    if (episode.isPlaying) R.drawable.ic_pause_icon
                    else R.drawable.ic_play_icon_v2
                ),
                contentDescription = "",
                modifier = Modifier
                    .height(35.dp)
                    .width(35.dp)
                    .accessibilityId(
                        ContentDescription(
                            accessibilityIdRes = if (episode.isPlaying)
                                androidx.media3.session.R.string.media3_controls_pause_description
                            else androidx.media3.session.R.string.media3_controls_play_description,
                            automationTestsLocator = Locators.episodeCellPlayButton(index, episode.isPlaying)
                        )
                    )
                    .clickable { onEpisodePlayClick(episode.episodeUIModel) },
            )
        }
        // Progress comes straight from listeningProgressFloat. The same value is embedded in the
        // locator, so tests can check progress without reading pixels.
        LinearProgressIndicator(
            progress = episode.listeningProgressFloat,
            modifier = Modifier
                .fillMaxWidth()
                .accessibilityId(
                    ContentDescription(
                        automationTestsLocator = Locators.listeningProgress(index, episode.listeningProgressFloat)
                    )
                )
                .height(2.dp),
            color = ixmevo_cyan,
            backgroundColor = ixmevo_licorice
        )
        // The 8dp-high divider acts as the gap between consecutive cells.
        Divider(
            modifier = Modifier.height(8.dp)
        )
    }
}

/**
 * Download button with an overlaid ring while downloading. The click forwards the row's current
 * download state, which the parent uses to choose between toggling and confirming removal.
 */
@Composable
private fun LibraryEpisodeDownloadIcon(
    index: Int,
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit,
    episodeModelCompose: EpisodeModelCompose
) {
    Box(contentAlignment = Alignment.TopStart) {
        // Downloaded and Queued have dedicated icons. Every other state, including Downloading,
        // uses the default icon, and in the Downloading case the progress ring is drawn on top of
        // it.
        Image(
            painter = painterResource(
                if (episodeModelCompose.downloadState == EpisodeDownloadState.Downloaded)
                    R.drawable.ic_episode_downloaded
                else if (episodeModelCompose.downloadState == EpisodeDownloadState.Queued)
                    R.drawable.ic_download_queue
                else
                    R.drawable.download_default_16x16
            ),
            contentDescription = "",
            modifier = Modifier
                .size(22.dp)
                .accessibilityId(
                    ContentDescription(
                        accessibilityIdRes = R.string.download,
                        automationTestsLocator = Locators.episodeCellDownloadButton(index, episodeModelCompose.downloadState)
                    )
                )
                .clickable {
                    // The state is read at click time from the model this cell was composed with,
                    // so it matches the icon being shown.
                    onDownloadClick(
                        episodeModelCompose.episodeUIModel,
                        episodeModelCompose.downloadState
                    )
                },
            contentScale = ContentScale.Fit
        )

        // Both the icon and the ring are 22dp, so the centered ring covers the icon exactly.
        if (episodeModelCompose.downloadState is EpisodeDownloadState.Downloading) {
            // The Downloading progress is divided by 100 to get the 0 to 1 range the indicator
            // expects. For example, 40 becomes 0.4, and a null progress becomes 0f.
            CircularProgressIndicator(
                progress = (episodeModelCompose.downloadState as? EpisodeDownloadState.Downloading)?.progress?.div(
                    100f
                )
                    ?: 0f,
                color = ixmevo_cyan,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.Center)
            )
        }

    }
}

/**
 * Preview of the download icon in the Downloaded state, built from an empty episode model with a
 * few fields overridden.
 */
@Preview
@Composable
private fun LibraryEpisodeDownloadIconPreview() {
    LibraryEpisodeDownloadIcon(
        0,
        { _, _ -> },
        EpisodeModelCompose.fromEpisodeUIModel(
            EpisodeUIModel.empty().copy(
                podcastTitle = "Podcast 123",
                dateFormatted = "2023-21-11",
                title = "Title 123",
                state = EpisodeDownloadState.Downloaded,
                durationPretty = "1h 10min"
            )
        )
    )
}

/**
 * Preview of the open menu with the MY_EPISODES sort and filter options, LatestReleased sort and
 * the All filter selected.
 */
@Preview
@Composable
private fun LibraryMenuLayoutPreview() {
    LibraryMenuLayout(
        expanded = true,
        onDismissRequest = {},
        onSortByClicked = {},
        onFilterByClicked = {},
        sortByFilterByState = LibraryEpisodesViewModel.SortByFilterByState(
            episodeType = EpisodeType.MY_EPISODES,
            sortByOptions = myEpisodesSortBy.sortByOptions,
            selectedSort = SortBy.LatestReleased,
            filterByOptions = myEpisodesFilterBy.filterByOptions,
            selectedFilter = FilterBy.All,
        ),
        onToggleHidePlayed = {}
    )
}

/**
 * Preview of the full content in the Success state with one episode. Most callbacks use their
 * no-op defaults, and migration config is null.
 */
@Preview
@Composable
private fun LibraryFiltersLayoutPreview() {
    LibraryEpisodeContent(
        viewState = LibraryEpisodesViewModel.ViewState.Success(
            data = listOf(
                EpisodeModelCompose.fromEpisodeUIModel(
                    EpisodeUIModel.empty().copy(
                        title = "Episode title",
                        podcastTitle = "Podcast title",
                        description = "Episode 1 description",
                        hasCompleted = true
                    )
                )
            ),
            showLoadingMore = false
        ),
        title = "Episodes",
        episodesType = EpisodeType.MY_EPISODES,
        sortByFilterByState = LibraryEpisodesViewModel.SortByFilterByState(
            episodeType = EpisodeType.MY_EPISODES,
            sortByOptions = myEpisodesSortBy.sortByOptions,
            selectedSort = SortBy.LatestReleased,
            filterByOptions = myEpisodesFilterBy.filterByOptions,
            selectedFilter = FilterBy.All,
        ),
        onRefreshClick = {},
        listState = rememberLazyListState(),
        accountMigrationConfigProvider = { null },
        migrateBannerClicked = {},
        moreInfoClicked = {},
        isMigrationLoading = false,
        onFilterIconClick = {},
        onSortIconClick = {}
    )
}
