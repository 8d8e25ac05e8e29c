/*
 * Builds the home feed as a LazyListScope builder lambda that the caller hands to a lazy list. The
 * lambda adds one migration-banner item and then one item per section in the wrapped list, all in
 * that order. Each section item gets the whole section list and its own index, not just its
 * element, and takes the same set of callbacks, providers and playback values. Plain values such
 * as migrationLoading, currentPlaying and playbackState are captured when homeFeedItems is called.
 * A change in any of them only reaches the items through a newly built lambda, unlike the provider
 * functions. homeFeedItemCount is forwarded as count unchanged and is not derived from the list
 * size here.
 */
package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.ui.common.ImmutableListWrapper

/**
 * The home feed's lazy-list content. The config, premium-state and download-state inputs are taken
 * as functions rather than values, so no snapshot of them is stored and they are read only when the
 * items call them.
 */
internal fun homeFeedItems(
    list: ImmutableListWrapper<HomeFeedSectionUi>,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    migrationLoading: Boolean,
    analytics: Analytics,
    homeFeedItemCount: Int,
    navigateEpisodePodcast: (Long, Boolean, String) -> Unit,
    navigatePaywall: (String) -> Unit,
    initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>,
    saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
    navigateFeed: (String) -> Unit,
    navigateBannerEpisodeList: (bannerSection: HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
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
    downloadEpisode: (EpisodeUIModel, removeDownload: Boolean) -> Unit,
    navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    snackbarBindingRoot: View,
): LazyListScope.() -> Unit = {
    item {
        // The banner item is added unconditionally and before any section, so the lazy list always
        // holds one more item than the section list. With three sections there are four items: the
        // banner at position 0 and the sections at positions 1 to 3. Those sections still receive
        // indexes 0 to 2, because itemsIndexed counts only its own items. Any code that maps a
        // section index to a scroll position must therefore add one for the banner.
        MigrationBannerContent(
            accountMigrationConfigProvider = accountMigrationConfigProvider,
            migrateBannerClicked = migrateBannerClicked,
            moreInfoClicked = moreInfoClicked,
            migrationLoading = migrationLoading,
        )
    }

    val items = list.items
    itemsIndexed(items) { index, _ ->
        HomeSectionItemContent(
            homeSections = items,
            analytics = analytics,
            index = index,
            count = homeFeedItemCount,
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
