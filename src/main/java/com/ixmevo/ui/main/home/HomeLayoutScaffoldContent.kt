package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.ui.main.home.compose.ScreenStatesView
import me.onebone.toolbar.CollapsingToolbarScaffoldScope

/**
 * Composable content for the collapsing-toolbar scaffold on the home screen. It takes every state
 * value and callback the feed body needs and passes them on unchanged. Values ending in Provider
 * are functions, so they are read when called.
 */
@Composable
internal fun CollapsingToolbarScaffoldScope.HomeLayoutContentBody(
    viewStateProvider: () -> ResourceStates,
    forceRefreshData: () -> Unit,
    navController: NavController,
    homeSections: ImmutableListWrapper<HomeFeedSectionUi>,
    lazyListState: LazyListState,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    migrationLoading: Boolean,
    analytics: Analytics,
    navigateEpisodePodcast: (Long, Boolean, String) -> Unit,
    navigatePaywall: (String) -> Unit,
    initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>,
    saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
    navigateFeed: (String) -> Unit,
    navigateBannerEpisodeList: (
        HomeFeedSectionUi.BannerWithEpisodeList,
    ) -> Unit,
    isUserPremiumStateProvider: () -> Boolean?,
    logAnalyticsPremiumBannerViewEvent: (Int) -> Unit,
    downloadsStateProvider: () -> Map<String, EpisodeDownloadState>?,
    playEpisode: (EpisodeUIModel) -> Unit,
    pausePlayer: () -> Unit,
    navigateToPodcast: (Long) -> Unit,
    navigateToEpisode: (Long) -> Unit,
    shareEpisode: (EpisodeUIModel) -> Unit,
    sharePodcast: (String) -> Unit,
    shareGift: (EpisodeUIModel) -> Unit,
    toggleFollowPodcast: (HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) -> Unit,
    currentPlaying: EpisodeUIModel?,
    playbackState: Pair<Int, Boolean>?,
    addEpisodeToSaved: (EpisodeUIModel) -> Unit,
    downloadEpisode: (
        EpisodeUIModel,
        Boolean,
    ) -> Unit,
    navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    snackbarBindingRoot: View,
) {
    // viewStateProvider() is called here, so the state shown is the one current
    // at composition time. The feed body is supplied as content and rendered through
    // ScreenStatesView.
    ScreenStatesView(
        states = viewStateProvider(),
        useCustomLoading = true,
        customLoading = homeLayoutLoadingLambda,
        refreshData = forceRefreshData,
        navController = navController,
        content = {
            HomeLayoutFeed(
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
    )
}
