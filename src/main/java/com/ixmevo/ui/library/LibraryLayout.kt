/*
 * Builds the Library tab. LibraryLayout turns the view-model flows into Compose state and wraps
 * view-model calls in callbacks. It passes both to LibraryTabContent, which draws a collapsing top
 * bar over a LazyColumn. The state of that list is created once in LibraryLayout and shared. The
 * LazyColumn uses it to scroll, and the tab-reselect collector uses it too. Two long-running
 * effects react to sort-order changes and tab reselects. The other composables here build the
 * list's parts: the top link rows, the My Podcasts header with its sort menu, the podcast cards, a
 * loading placeholder grid and three coloured action tiles.
 */
package com.ixmevo.ui.library

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.feature.braze.BrazeManager
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_divider
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.openUrl
import com.valentinilk.shimmer.shimmer
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoTopBarAction
import com.ixmevo.ui.common.IxmevoCollapsingTopBar
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.library.compose.VerticalGrid
import com.ixmevo.ui.library.episodes.MenuItemHeader
import com.ixmevo.ui.main.BottomTabReselectHandler
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

/**
 * Entry point of the screen. It is the only composable here that touches the view models;
 * everything below it receives plain values and callbacks.
 */
@Composable
fun LibraryLayout(
    libraryViewModel: LibraryViewModel,
    accountMigrationViewModel: AccountMigrationViewModel,
    bottomTabReselectHandler: BottomTabReselectHandler,
    appRegion: AppRegionConfig,
    brazeManager: BrazeManager,
    localStorage: LocalStorage,
) {
    // Each collectAsStateWithLifecycle collects only while the lifecycle is at least started, so
    // the values stop updating while the screen is in the background.
    val viewStateState = libraryViewModel.viewState.collectAsStateWithLifecycle()
    val orderByState = libraryViewModel.orderBy.collectAsStateWithLifecycle()
    // The list state is hoisted here rather than inside the LazyColumn so the reselect collector
    // below can pass the same instance to libraryTabReselected.
    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val accountMigrationConfigState = accountMigrationViewModel.accountMigrationConfig.collectAsStateWithLifecycle()
    val loading = accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // remember has no keys, so this lambda is built once and keeps the context and appRegion from
    // the first composition for as long as the screen stays composed.
    val openFaqLink = remember {
        {
            context.openUrl(appRegion.getFAQLink(context.getString(R.string.faq_url)))
        }
    }
    val migrateBannerClicked = remember { { accountMigrationViewModel.migrateBannerClicked(context) } }
    // The explicit type argument is needed because the inner lambda uses the implicit parameter
    // it, which Kotlin cannot infer without a declared function type.
    val orderByClicked = remember<(PodcastOrderBy) -> Unit> { { libraryViewModel.updateAndSaveOrderBy(it) } }

    // Every time OnScreenAppear invokes this block, the screen view is logged and the podcast list
    // is refreshed.
    OnScreenAppear {
        libraryViewModel.logScreenView()
        libraryViewModel.refreshMyPodcasts()
    }

    // A constant key starts this collector once, when the composable enters composition.
    // Recomposition does not restart it, and it is cancelled when the composable leaves. Each
    // orderBy emission, including the ones caused by updateAndSaveOrderBy from the sort menu,
    // reaches libraryOrderByChanged.
    LaunchedEffect(null) {
        libraryViewModel.orderBy.collect {
            libraryOrderByChanged(libraryViewModel, it)
        }
    }

    // Same lifetime as the collector above. Each reselect emission calls libraryTabReselected with
    // the shared list state.
    LaunchedEffect(null) {
        bottomTabReselectHandler.libraryTabReselectFlow.collect {
            libraryTabReselected(libraryViewModel, lazyListState)
        }
    }

    // A null orderBy falls back to LatestEpisodeDesc, so the sort menu always has exactly one
    // option matching the current value. The migration config is passed as a lambda, so its state
    // is read only when the lambda is called and not here.
    LibraryTabContent(
        state = viewStateState.value,
        onMyEpisodesClick = { libraryViewModel.navigateToMyEpisodes() },
        onDownloadsClick = { libraryViewModel.navigateToDownloads() },
        onSavedClick = { libraryViewModel.navigateToSaved() },
        onContinueListeningClick = { libraryViewModel.navigateToContinueListening() },
        onSettingsClick = { libraryViewModel.navigateToSettings() },
        onFilterClick = { libraryViewModel.logFilterClick() },
        orderByClicked = orderByClicked,
        migrateBannerClicked = migrateBannerClicked,
        moreInfoClicked = openFaqLink,
        accountMigrationConfigProvider = { accountMigrationConfigState.value },
        isMigrationLoading = loading.value,
        lazyListState = lazyListState,
        onPodcastClick = { podcastModel: PodcastUIModel, itemIndex: Int, itemsCount: Int -> libraryViewModel.navigateToPodcastDetails(podcastModel, itemIndex, itemsCount) },
        orderBySelected = orderByState.value ?: PodcastOrderBy.LatestEpisodeDesc,
    )
}

/**
 * Stateless body of the screen. The four top-link callbacks default to no-ops; the remaining
 * callbacks and values must be supplied by the caller.
 */
@Composable
private fun LibraryTabContent(
    state: LibraryViewModel.ViewState,
    onMyEpisodesClick: () -> Unit = {},
    onDownloadsClick: () -> Unit = {},
    onSavedClick: () -> Unit = {},
    onContinueListeningClick: () -> Unit = {},
    onSettingsClick: () -> Unit,
    onFilterClick: () -> Unit,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    isMigrationLoading: Boolean,
    lazyListState: LazyListState,
    onPodcastClick: (PodcastUIModel, position: Int, totalCount: Int) -> Unit,
    orderByClicked: (PodcastOrderBy) -> Unit,
    orderBySelected: PodcastOrderBy,
) {

    val title = stringResource(R.string.library)
    IxmevoCollapsingTopBar(
        title = title,
        actions = {
            Box(Modifier, contentAlignment = Alignment.Center) {
                IxmevoTopBarAction(
                    icon = R.drawable.settings,
                    onClick = onSettingsClick,
                    contentDescription = ContentDescription(accessibilityIdRes = R.string.settings, automationTestsLocator = Locators.accountSettingsIcon),
                    modifier = Modifier.size(20.dp),
                )
            }
        },
        appBarColor = ixmevo_woodsmoke,
    ) {
        // Grid width depends on the podcast count, and only a Success state counts. Ten podcasts
        // give 4 columns, nine give 3, and any other state gives 3.
        val columns = (state as? LibraryViewModel.ViewState.Success)?.let { success ->
            if (success.data.size > 9) 4 else 3
        } ?: 3

        // Every row of the screen, including the top links and the podcast grid, is emitted by
        // libraryTabItems into this single LazyColumn.
        LazyColumn(
            modifier = Modifier
                .background(ixmevo_woodsmoke)
                .fillMaxSize(),
            state = lazyListState,
            content = {
                libraryTabItems(
                    onMyEpisodesClick = onMyEpisodesClick,
                    onDownloadsClick = onDownloadsClick,
                    onSavedClick = onSavedClick,
                    onContinueListeningClick = onContinueListeningClick,
                    state = state,
                    accountMigrationConfigProvider = accountMigrationConfigProvider,
                    migrateBannerClicked = migrateBannerClicked,
                    moreInfoClicked = moreInfoClicked,
                    isMigrationLoading = isMigrationLoading,
                    orderByClicked = orderByClicked,
                    orderBySelected = orderBySelected,
                    onFilterClick = onFilterClick,
                    columns = columns,
                    onPodcastClick = onPodcastClick,
                )
            }
        )
    }
}

/**
 * Adds four link rows, each followed by a 1 dp divider, in a fixed order. Every key is a constant
 * string, so these keys must not be reused by any other item added to the same LazyColumn, or the
 * list will throw on duplicate keys.
 */
@NoTest
internal fun LazyListScope.libraryTopLinksSection(
    onMyEpisodesClick: () -> Unit,
    onDownloadsClick: () -> Unit,
    onSavedClick: () -> Unit,
    onContinueListeningClicked: () -> Unit,
) {
    item(key = "Menu item 1 - My episodes") {
        LibrarySectionRow(R.drawable.ic_episodes_20, R.string.my_episodes, onMyEpisodesClick)
    }
    item(key = "divider_1") {
        HorizontalDivider(
            thickness = 1.dp,
            color = ixmevo_divider,
        )
    }
    item(key = "Menu item 2 - Downloads") {
        LibrarySectionRow(R.drawable.ic_library_downloads, R.string.downloads_menu_item_title, onDownloadsClick)
    }
    item(key = "divider_2") {
        HorizontalDivider(
            thickness = 1.dp,
            color = ixmevo_divider,
        )
    }
    item(key = "Menu item 3 - Saved") {
        LibrarySectionRow(R.drawable.ic_library_saved, R.string.saved, onSavedClick)
    }
    item(key = "divider_3") {
        HorizontalDivider(
            thickness = 1.dp,
            color = ixmevo_divider,
        )
    }
    item(key = "Menu item 4 - Continue listening") {
        LibrarySectionRow(R.drawable.ic_continue_listening_library, R.string.continue_listening, onContinueListeningClicked)
    }
    item(key = "divider_4") {
        HorizontalDivider(
            thickness = 1.dp,
            color = ixmevo_divider,
        )
    }
}

/**
 * The contentDescription parameter is used only as an automation locator. The Image itself gets a
 * null description, so screen readers skip the icon.
 */
@Composable
private fun LibrarySectionIcon(@DrawableRes iconResId: Int, contentDescription: String? = null) {
    Image(
        painter = painterResource(iconResId),
        contentDescription = null,
        modifier = Modifier
            .size(20.dp)
            .accessibilityId(ContentDescription(automationTestsLocator = contentDescription))
    )
}

/**
 * Row title with a fixed text style. Its automation locator is derived from the displayed text, so
 * the locator changes with the string resource and the locale.
 */
@Composable
private fun LibrarySectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.accessibilityId(ContentDescription(automationTestsLocator = Locators.libraryTopLinkText(text))),
        style = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Font(R.font.inter_medium)),
            lineHeight = 26.sp,
        ),
    )
}

/**
 * Modifier order matters here: padding comes before clickable, so the 18 dp padding ring is
 * outside the touch target, and only the inner content area responds to taps.
 */
@Composable
private fun LibrarySectionRow(
    iconResource: Int,
    titleResource: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .accessibilityId(
                contentDescriptionBuilder = ContentDescription(automationTestsLocator = Locators.libraryTopLink(stringResource(titleResource)))
            )
            .padding(18.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon locator is the resolved title plus " icon". For a title of "Saved", it becomes
        // "Saved icon".
        LibrarySectionIcon(iconResource, stringResource(titleResource) + " icon")
        HorizontalSpacer(16.dp)
        LibrarySectionTitle(stringResource(titleResource))
        // The weighted spacer takes all remaining width, pushing the chevron to the row's end
        // edge.
        Spacer(Modifier.weight(1f))
        // The chevron is decorative for screen readers (null description) but carries a "Go to
        // <title>" locator for automation.
        Image(
            painter = painterResource(R.drawable.ic_chevron_gray),
            contentDescription = null,
            modifier = Modifier
                .accessibilityId(
                    contentDescriptionBuilder = ContentDescription(automationTestsLocator = "Go to ${stringResource(titleResource)}")
                )
                .size(12.dp)
        )
    }
}

/**
 * The header owns the menu's expanded flag. When enabled is false, the icon is drawn at half alpha
 * and taps do nothing. When enabled is true, each tap toggles the menu and calls onFilterClick, so
 * closing the menu by tapping the icon is reported as well.
 */
@Composable
internal fun MyPodcastsHeader(orderByClicked: (PodcastOrderBy) -> Unit, orderBySelected: PodcastOrderBy, enabled: Boolean, onFilterClick: () -> Unit) {
    var menuExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .padding(top = 32.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .accessibilityId(contentDescriptionBuilder = ContentDescription(automationTestsLocator = Locators.continueListeningHeader)),
            text = stringResource(R.string.my_podcasts),
            style = TextStyle(
                color = ixmevo_soft_white,
                fontSize = 20.sp,
                fontWeight = FontWeight(800),
                fontFamily = FontFamily(Font(R.font.inter_medium)),
                letterSpacing = 0.2.sp,
                lineHeight = 30.sp,
            ),
        )

        Spacer(Modifier.weight(1f))

        // The Box is the dropdown's parent, so the DropdownMenu opens anchored to the sort icon.
        // The menu's locator also encodes whether it is enabled.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.accessibilityId(
                contentDescriptionBuilder = ContentDescription(automationTestsLocator = Locators.libraryPodcastsSortMenu(enabled))
            )
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_episodes_sort),
                contentDescription = "Sort and filter options",
                modifier = Modifier
                    .clickable(onClick = {
                        if (enabled) {
                            menuExpanded = !menuExpanded
                            onFilterClick()
                        }
                    })
                    .padding(end = 16.dp),
                tint = if (enabled) ixmevo_soft_white else ixmevo_soft_white.copy(alpha = 0.5f),
            )

            // Any dismiss, such as tapping outside the menu, resets the flag so the next icon tap
            // opens the menu again.
            LibraryMenuLayout(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                orderByClicked = orderByClicked,
                orderBySelected = orderBySelected,
            )
        }
    }
}

/**
 * Sort menu with a header and two options. Choosing an option calls orderByClicked first and then
 * onDismissRequest. In LibraryLayout the first call is updateAndSaveOrderBy, whose new orderBy
 * value then reaches the collector there.
 */
@Composable
fun LibraryMenuLayout(
    expanded: Boolean,
    onDismissRequest: () -> Unit = {},
    orderByClicked: (PodcastOrderBy) -> Unit,
    orderBySelected: PodcastOrderBy,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(ixmevo_licorice)
    ) {
        // The order of this list is the order shown in the menu. Each pair maps a label resource
        // to the order it selects.
        val orderByOptions = listOf(
            R.string.sort_by_latest_released to PodcastOrderBy.LatestEpisodeDesc,
            R.string.a_z_order to PodcastOrderBy.NameAsc
        )

        MenuItemHeader(R.string.sort_by)

        // isSelected is true for exactly the option equal to orderBySelected, so the locator tells
        // automation which option is current.
        orderByOptions.forEach { (textResId, orderBy) ->
            DropdownMenuItem(
                onClick = {
                    orderByClicked(orderBy)
                    onDismissRequest()
                },
                modifier = Modifier.accessibilityId(
                    contentDescriptionBuilder = ContentDescription(
                        automationTestsLocator = Locators.sortButton(
                            sortByTitle = stringResource(textResId),
                            isSelected = orderBySelected == orderBy,
                        )
                    )
                )
            ) {
                // The label composable receives both the option and the current selection, so it
                // can render each row against the active order.
                libraryMenuItemLabel(textResId, orderBy, orderBySelected)
            }
        }
    }
}

/**
 * The card's accessibility text is the title, a space, then the premium label when isPremium is
 * true. A non-premium title "Daily" becomes "Daily " with a trailing space. index feeds only the
 * automation locator.
 */
@Composable
fun MyPodcastCard(podcast: PodcastUIModel, onClick: (PodcastUIModel) -> Unit, index: Int, ) {
    val content = podcast.title + " ${if (podcast.isPremium) stringResource(R.string.premium) else ""}"
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.accessibilityId(
            contentDescriptionBuilder = ContentDescription(accessibilityIdString = content),
        )
    ) {
        // clickableNoRipple is applied before padding, so the 4 dp margin is part of the tap area.
        // aspectRatio(1.0f) keeps the card square at whatever width its grid cell gives it.
        Card(
            modifier = Modifier
                .clickableNoRipple { onClick(podcast) }
                .padding(4.dp)
                .aspectRatio(1.0f)
                .accessibilityId(ContentDescription(automationTestsLocator = Locators.myPodcastCard(index))),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = ixmevo_cinder,
            border = BorderStroke(0.5.dp, ixmevo_divider)
        ) {
            // With a null imageUrl the card shows only its cinder background and border.
            podcast.imageUrl?.let { IxmevoAsyncImage(it, Modifier.fillMaxSize()) }
        }

        // hasNewEpisode is nullable; comparing with true treats null the same as false, so no
        // bubble is shown.
        if (podcast.hasNewEpisode == true) {
            NotificationBubble(
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * The BoxScope receiver is there so callers can pass align from the enclosing Box. The caller's
 * modifier is chained after the fixed 18 dp size, and NotificationBubbleDrawer does the drawing
 * inside the canvas.
 */
@Composable
private fun BoxScope.NotificationBubble(modifier: Modifier) {
    Canvas(
        modifier = Modifier
            .size(18.dp)
            .then(modifier),
        onDraw = { NotificationBubbleDrawer() }
    )
}

/**
 * Placeholder grid shown while content loads: 450 shimmering 120 dp cards in 3 columns, so 150
 * rows. The empty clickable gives each card touch feedback without any action.
 */
@Composable
fun LoadingShimmer() {
    VerticalGrid(
        columns = 3,
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
        content = {
            repeat(450) {
                Card(
                    modifier = Modifier
                        .clickable { }
                        .padding(4.dp)
                        .size(120.dp)
                        .shimmer(),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(0.5.dp, ixmevo_divider)
                ) {}
            }
        }
    )
}

/**
 * Action tile whose size and placement come entirely from the caller's modifier. The background is
 * applied after that modifier, so it fills whatever bounds the caller set. The label is a
 * hard-coded English string, not a resource.
 */
@Composable
fun SaveAction(modifier: Modifier) {
    Box(
        modifier = modifier
            .background(Color.DarkGray),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 4.dp)
                    .padding(horizontal = 20.dp)
                    .size(22.dp)
            )
            Text("Save", color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * Same layout as SaveAction with the edit icon on a blue background; keep the three tiles'
 * paddings and sizes in step so they line up side by side.
 */
@Composable
fun EditAction(modifier: Modifier) {
    Box(
        modifier = modifier
            .background(Color.Blue),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 4.dp)
                    .padding(horizontal = 20.dp)
                    .size(22.dp)
            )
            Text("Edit", color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * Same layout as SaveAction with the delete icon on a red background and a hard-coded "Delete"
 * label.
 */
@Composable
fun DeleteAction(modifier: Modifier) {
    Box(
        modifier = modifier
            .background(Color.Red),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 4.dp)
                    .padding(horizontal = 20.dp)
                    .size(22.dp)
            )
            Text("Delete", color = Color.White, fontSize = 12.sp)
        }
    }
}
