/*
 * Builds the home feed screen in Compose. HomeLayout collects state from the home, account
 * migration, player, player state and downloading view models, wraps navigation, playback, saving
 * and sharing actions into callbacks, and passes both to HomeLayoutContent. HomeLayoutContent
 * places the screen inside the app theme and a collapsing top bar and forwards everything to
 * HomeLayoutContentBody. Values that change often are passed down as provider lambdas, so they are
 * read where they are used. Feed data is loaded when the screen appears and again on each home tab
 * reselect, after the list scrolls back to its first item.
 */
package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facadeV2.ScreenViewAnalytics
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.theme.IxmevoTheme
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.ui.common.wrapAsImmutable
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.common.IxmevoCollapsingTopBar
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment
import com.ixmevo.ui.main.BottomTabReselectHandler
import com.ixmevo.ui.main.home.compose.navigateToPayWallDialog
import com.ixmevo.ui.playList.PlayListViewModel
import org.koin.androidx.compose.get

/**
 * Entry composable for the home feed. The three analytics parameters default to instances resolved
 * through Koin's get(), so callers only need to pass the view models, the nav controller, the
 * region config, the reselect handler and the view used as the snackbar root.
 */
@Composable
internal fun HomeLayout(
    homeViewModel: HomeViewModel,
    accountMigrationViewModel: AccountMigrationViewModel,
    playerViewModel: PlayerViewModel,
    navController: NavController,
    analytics: Analytics = get(),
    bottomTabReselectHandler: BottomTabReselectHandler,
    subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade = get(),
    screenViewAnalytics: ScreenViewAnalytics = get(),
    appRegion: AppRegionConfig,
    playerStatesViewModel: PlayerStatesViewModel,
    playListViewModel: PlayListViewModel,
    downloadingViewModel: DownloadingViewModel,
    snackbarBindingRoot: View,
) {
    // Flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED.
    val viewState by homeViewModel.screenState.collectAsStateWithLifecycle()
    // Kept as a State object rather than delegated with by, so its value is read only inside the
    // provider lambda handed to HomeLayoutContent.
    val accountMigrationConfigState = accountMigrationViewModel.accountMigrationConfig.collectAsStateWithLifecycle()
    val isUserPremium by homeViewModel.isUserPremiumAsState.collectAsStateWithLifecycle()
    val currentPlaying by playerViewModel.currentPlaying.collectAsStateWithLifecycle()
    // LiveData observed as state is null until the LiveData has a value, which is why
    // playbackState is typed Pair<Int, Boolean>? further down.
    val playerState by playerStatesViewModel.playerStates.observeAsState()
    // Also null until the first value arrives, so downloadsStateProvider returns a nullable map.
    val downloads by downloadingViewModel.downloads.observeAsState()

    val homeSections by homeViewModel.homeSections.collectAsStateWithLifecycle()
    // The wrapper is rebuilt only when homeSections changes. It is non-null even when homeSections
    // or its sections list is null, so the content always receives a wrapper.
    val homeState = remember(homeSections) { homeSections?.sections.wrapAsImmutable() }
    // Owned here rather than in the content so the reselect effect below can scroll the same list
    // the body displays.
    val lazyListState = rememberLazyListState()

    val loading by accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // Each time OnScreenAppear runs its block, the feed is reloaded, a home screen view is logged
    // and the subscription analytics cache is cleared.
    OnScreenAppear {
        homeViewModel.loadData()
        screenViewAnalytics.home()
        // Clear analytics cache
        subscriptionAnalyticsLoggerFacade.clearAnalyticsCache()
    }

    // A constant key means the effect starts once and keeps collecting for as long as HomeLayout
    // stays in composition.
    LaunchedEffect(key1 = null) {
        // Reselecting the home tab brings the feed back to the top
        bottomTabReselectHandler.homeTabReselectFlow.collect {
            // animateScrollToItem suspends until the animation ends, so the reload below starts
            // only after the list is back at the top.
            lazyListState.animateScrollToItem(0)
            homeViewModel.loadData()
        }
    }

    // Like the other remember blocks without keys, this lambda keeps the navController it captured
    // on first composition. A different controller passed in later is not picked up.
    val navigateEpisodePodcast: (Long, Boolean, String) -> Unit = remember {
        { id: Long, isEpisode: Boolean, section: String ->
            if (isEpisode) {
                // Episode details get the id, a flag to fetch the remote queue, and the home
                // section name, for example "from_home_section" to "Trending" when a Trending item
                // is tapped.
                navController.navigateToEpisodeDetails(
                    bundleOf(
                        "episode_id" to id,
                        "fetch_remote_queue" to true,
                        "from_home_screen" to true,
                        "from_home_section" to section,
                    ),
                )
            } else {
                // Any non-episode id is treated as a podcast id.
                navController.navigate(
                    R.id.podcastDetailsFragment,
                    bundleOf("podcast_id" to id),
                )
            }
        }
    }
    // Opens the paywall dialog with the tapped image URL and the fixed screen name "Feed Home".
    val navigatePaywall: (String) -> Unit = remember {
        { imageUrl: String ->
            navController.navigateToPayWallDialog(
                bundleOf(
                    "imageUrl" to imageUrl,
                    "screenName" to "Feed Home",
                ),
            )
        }
    }

    // Picks the library list from substrings of the endpoint, checked in order, so the first match
    // wins.
    val navigateFeed: (String) -> Unit = remember {
        { endpoint: String ->
            navController.navigate(
                R.id.libraryEpisodesFragment,
                LibraryEpisodesFragment.getBundle(
                    when {
                        // An endpoint containing both "downloaded" and "continue" opens
                        // DOWNLOADED, because this check comes first.
                        endpoint.contains("downloaded") -> EpisodeType.DOWNLOADED
                        endpoint.contains("continue") -> EpisodeType.CONTINUE_LISTENING
                        // Endpoints that contain "unplayed" and endpoints that match none of the
                        // checks both open MY_EPISODES.
                        endpoint.contains("unplayed") -> EpisodeType.MY_EPISODES
                        else -> EpisodeType.MY_EPISODES
                    },
                ),
            )
        }
    }
    // The episode list goes to the destination through homeViewModel.currentEpisodeList, not
    // through the bundle. Episodes with a null id become 0L, and a null episodes list sets the
    // field to null.
    val navigateBannerEpisodeList: (HomeFeedSectionUi.BannerWithEpisodeList) -> Unit = remember {
        { current: HomeFeedSectionUi.BannerWithEpisodeList ->
            homeViewModel.currentEpisodeList = current.episodes?.map { episode ->
                episode.id ?: 0L
            }
            // The bundle is empty because the ids were stored on the view model in the line above,
            // before navigating.
            navController.navigate(
                R.id.listOfEpisodesFragment,
                bundleOf(),
            )
        }
    }

    // Looks up the tapped id in the given list. If nothing matches, it still starts playback,
    // using EpisodeUIModel.empty().
    val initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit = remember {
        { id: Long, episodes: List<EpisodeUIModel> ->
            val episode = episodes.firstOrNull { it.id == id } ?: EpisodeUIModel.empty()
            playerViewModel.initializePlayerAndPlay(episode, screenName = "Feed Home")
        }
    }

    // The explicit type argument to remember is needed so the stored lambda keeps its suspend
    // function type.
    val getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel> =
        remember<suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>> {
            { episode, id ->
                homeViewModel.getAutomaticQueueForEpisode(episode, id)
            }
        }

    val openFaqLink: () -> Unit = remember {
        {
            // The FAQ string resource is passed through appRegion.getFAQLink, and the resulting
            // URL is opened with the context captured here.
            context.openUrl(appRegion.getFAQLink(context.getString(R.string.faq_url)))
        }
    }

    // Passes the context so the migration view model can act on the banner tap.
    val bannerClicked: () -> Unit = remember { { accountMigrationViewModel.migrateBannerClicked(context) } }

    // Not wrapped in remember, so a new lambda is created on each recomposition. Only the Podcast
    // destination does anything here, and every other destination is ignored.
    val navigateFromHomeBannerLink: (HomeBannerLinkDestination?) -> Unit = { link ->
        when (link) {
            is HomeBannerLinkDestination.Podcast -> homeViewModel.navigateToPodcastDetails(link.id)
            else -> {}
        }
    }

    // Message cards support more destinations than home banners, and each branch of the when
    // routes to a different screen.
    val messageCardClicked: (HomeBannerLinkDestination?) -> Unit = remember {
        { link: HomeBannerLinkDestination? ->
            when (link) {
                is HomeBannerLinkDestination.Podcast -> homeViewModel.navigateToPodcastDetails(link.id)
                is HomeBannerLinkDestination.ListOfEpisodes -> {
                    // Same handover as navigateBannerEpisodeList: ids are stored on the view
                    // model, with 0L for a null id, before navigating with an empty bundle.
                    homeViewModel.currentEpisodeList = link.list.map { it.id ?: 0L }
                    navController.navigate(
                        R.id.listOfEpisodesFragment,
                        bundleOf(),
                    )
                }
                // Continue listening and downloaded both go through the view model's library
                // episodes navigation, each with a bundle for its own EpisodeType.
                HomeBannerLinkDestination.ContinueListening -> homeViewModel.navigateToLibraryEpisodes(
                    bundle = LibraryEpisodesFragment.getBundle(EpisodeType.CONTINUE_LISTENING),
                )
                HomeBannerLinkDestination.Downloaded -> homeViewModel.navigateToLibraryEpisodes(
                    bundle = LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED),
                )
                HomeBannerLinkDestination.Feed -> homeViewModel.navigateToLibrary()
                // A null destination does nothing.
                null -> {}
            }
        }
    }

    // Several states are passed as lambdas such as { viewState } and { isUserPremium }. The value
    // is then read when the child calls the lambda, not while HomeLayout composes.
    HomeLayoutContent(
        viewStateProvider = { viewState },
        homeSections = homeState,
        accountMigrationConfigProvider = { accountMigrationConfigState.value },
        navController = navController,
        migrateBannerClicked = bannerClicked,
        forceRefreshData = homeViewModel::loadData,
        navigateEpisodePodcast = navigateEpisodePodcast,
        navigatePaywall = navigatePaywall,
        navigateFeed = navigateFeed,
        navigateFromHomeBannerLink = navigateFromHomeBannerLink,
        navigateFromMessageCard = messageCardClicked,
        navigateBannerEpisodeList = navigateBannerEpisodeList,
        initializePlayerAndPlay = initializePlayerAndPlay,
        getAutomaticQueueForEpisode = getAutomaticQueueForEpisode,
        saveItemBookmark = homeViewModel::saveItemBookmark,
        analytics = analytics,
        lazyListState = lazyListState,
        isUserPremiumStateProvider = { isUserPremium },
        logAnalyticsPremiumBannerViewEvent = homeViewModel::premiumBannerViewAnalyticsEvent,
        moreInfoClicked = openFaqLink,
        migrationLoading = loading,
        addEpisodeToSaved = { episode ->
            if (episode.isSaved) {
                // Tapping save on an episode that is already saved removes it from the saved list,
                // and tapping an unsaved one adds it. Both use the screen name "Home Screen",
                // unlike the "Feed Home" name used by the paywall and by initializePlayerAndPlay.
                playListViewModel.removeFromSaveList(
                    episode = episode,
                    screenName = "Home Screen",
                )
            } else if (!episode.isSaved) {
                playListViewModel.saveToSaveList(
                    episode = episode,
                    screenName = "Home Screen",
                )
            }
        },
        navigateToEpisode = { homeViewModel.navigateToEpisodeDetails(it) },
        navigateToPodcast = { homeViewModel.navigateToPodcastDetails(it) },
        downloadEpisode = { episode, isDownloading -> homeViewModel.toggleEpisodeDownload(episode, isDownloading) },
        shareEpisode = { homeViewModel.shareEpisode(it) },
        sharePodcast = { homeViewModel.sharePodcast(it) },
        shareGift = { homeViewModel.openEnvoySharingModal(it) },
        playEpisode = { episode ->
            playerViewModel.initializePlayerAndPlay(episode, screenName = "Home Screen")
        },
        toggleFollowPodcast = {
            homeViewModel.toggleFollowPodcast(podcastId = it.podcastId, isPodcastFollowed = it.isPodcastFollowed)
        },
        currentPlaying = currentPlaying,
        playbackState = playerState,
        pausePlayer = { playerViewModel.pause() },
        downloadsStateProvider = { downloads },
        snackbarBindingRoot = snackbarBindingRoot,
    )
}

/**
 * Pure pass-through layer that adds no state of its own. It applies the theme and top bar, then
 * forwards the callbacks and providers it receives to HomeLayoutContentBody.
 */
@Composable
private fun HomeLayoutContent(
    viewStateProvider: () -> ResourceStates,
    analytics: Analytics,
    homeSections: ImmutableListWrapper<HomeFeedSectionUi>,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    navController: NavController,
    migrateBannerClicked: () -> Unit,
    forceRefreshData: () -> Unit,
    navigateEpisodePodcast: (Long, Boolean, String) -> Unit,
    navigatePaywall: (String) -> Unit,
    navigateFeed: (String) -> Unit,
    navigateFromHomeBannerLink: (HomeBannerLinkDestination) -> Unit,
    navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    navigateBannerEpisodeList: (HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
    initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>,
    saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
    lazyListState: LazyListState,
    isUserPremiumStateProvider: () -> Boolean?,
    logAnalyticsPremiumBannerViewEvent: (Int) -> Unit,
    moreInfoClicked: () -> Unit,
    migrationLoading: Boolean,
    navigateToEpisode: (id: Long) -> Unit,
    navigateToPodcast: (id: Long) -> Unit,
    downloadEpisode: (EpisodeUIModel, Boolean) -> Unit,
    shareEpisode: (episode: EpisodeUIModel) -> Unit,
    sharePodcast: (podcastSlug: String) -> Unit,
    shareGift: (episode: EpisodeUIModel) -> Unit,
    playEpisode: (episode: EpisodeUIModel) -> Unit,
    toggleFollowPodcast: (podcast: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) -> Unit,
    currentPlaying: EpisodeUIModel?,
    playbackState: Pair<Int, Boolean>?,
    pausePlayer: () -> Unit,
    addEpisodeToSaved: (episode: EpisodeUIModel) -> Unit,
    downloadsStateProvider: () -> Map<String, EpisodeDownloadState>?,
    snackbarBindingRoot: View,
) {
    // The theme wraps the top bar as well, so the title and the body share the same theme values.
    IxmevoTheme {
        // The collapsing top bar shows the home tab title from resources, uses the woodsmoke app
        // bar color, and hosts the feed body as its content.
        IxmevoCollapsingTopBar(
            title = stringResource(R.string.bottom_navigation_home_title),
            appBarColor = ixmevo_woodsmoke,
        ) {
            // Providers are forwarded without being invoked, so reading viewState, the premium
            // flag, the migration config and the downloads map stays inside the body.
            HomeLayoutContentBody(
                viewStateProvider = viewStateProvider,
                forceRefreshData = forceRefreshData,
                navController = navController,
                homeSections = homeSections,
                lazyListState = lazyListState,
                accountMigrationConfigProvider = accountMigrationConfigProvider,
                migrateBannerClicked = migrateBannerClicked,
                moreInfoClicked = moreInfoClicked,
                migrationLoading = migrationLoading,
                analytics = analytics,
                navigateEpisodePodcast = navigateEpisodePodcast,
                navigatePaywall = navigatePaywall,
                initializePlayerAndPlay = initializePlayerAndPlay,
                getAutomaticQueueForEpisode = getAutomaticQueueForEpisode,
                saveItemBookmark = saveItemBookmark,
                navigateFeed = navigateFeed,
                navigateBannerEpisodeList = navigateBannerEpisodeList,
                isUserPremiumStateProvider = isUserPremiumStateProvider,
                logAnalyticsPremiumBannerViewEvent = logAnalyticsPremiumBannerViewEvent,
                downloadsStateProvider = downloadsStateProvider,
                playEpisode = playEpisode,
                pausePlayer = pausePlayer,
                navigateToPodcast = navigateToPodcast,
                navigateToEpisode = navigateToEpisode,
                shareEpisode = shareEpisode,
                sharePodcast = sharePodcast,
                shareGift = shareGift,
                toggleFollowPodcast = toggleFollowPodcast,
                currentPlaying = currentPlaying,
                playbackState = playbackState,
                addEpisodeToSaved = addEpisodeToSaved,
                downloadEpisode = downloadEpisode,
                navigateFromMessageCard = navigateFromMessageCard,
                snackbarBindingRoot = snackbarBindingRoot,
            )
        }
    }
}
