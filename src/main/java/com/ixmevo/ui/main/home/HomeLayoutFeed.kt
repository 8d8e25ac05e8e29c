/*
 * Shows the home feed as one scrolling column over a full-screen themed background. The caller
 * owns the scroll state and every action, and the section list and callbacks pass unchanged into
 * homeFeedItems, which builds the column's content. The section count is cached and handed along
 * as well, so item code can know the feed's length. Nothing is handled here directly, and no state
 * is kept apart from that remembered count.
 */
package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.common.ImmutableListWrapper

/**
 * The account-migration, premium and download-state inputs arrive as functions, and this body
 * never calls them, so changes in what they return do not by themselves recompose it. By contrast,
 * currentPlaying, playbackState and migrationLoading are plain values, so a new value for any of
 * them recomposes this function and rebuilds the column content.
 */
@Composable
internal fun HomeLayoutFeed(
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
    navigateBannerEpisodeList: (HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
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
    downloadEpisode: (EpisodeUIModel, autoDownload: Boolean) -> Unit,
    navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    snackbarBindingRoot: View,
) {
    // The Box paints the ixmevo_woodsmoke background across all available space. TopStart puts the
    // list at the top-left, which matters once the list is shorter than the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ixmevo_woodsmoke),
        contentAlignment = Alignment.TopStart
    ) {
        // The size is recomputed only when homeSections differs from the previous key under
        // equals. Recompositions caused by playback or migration changes reuse the cached count;
        // for example, a feed of 7 sections passes 7 until a different list arrives.
        val feedItemCount = remember(homeSections) { homeSections.size }

        // Because the caller passes lazyListState in, the scroll position lasts as long as the
        // caller keeps that state rather than this composable. homeFeedItems runs on each
        // recomposition of this Box, and its result becomes the content builder. It also receives
        // snackbarBindingRoot, a classic View, alongside the Compose callbacks.
        LazyColumn(
            state = lazyListState,
            content = homeFeedItems(
                list = homeSections,
                accountMigrationConfigProvider = accountMigrationConfigProvider,
                migrateBannerClicked = migrateBannerClicked,
                moreInfoClicked = moreInfoClicked,
                migrationLoading = migrationLoading,
                analytics = analytics,
                homeFeedItemCount = feedItemCount,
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
        )
    }
}
