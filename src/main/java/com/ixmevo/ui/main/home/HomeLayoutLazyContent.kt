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
 * Implements (LazyListScope) -> Unit so an instance can be passed directly as lazy-list content.
 * The config, premium-state and download-state inputs are held as functions rather than values, so
 * this object stores no snapshot of them and they are read only when the items call them.
 */
private class HomeLayoutLazyContent(
    private val homeSections: ImmutableListWrapper<HomeFeedSectionUi>,
    private val accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    private val migrateBannerClicked: () -> Unit,
    private val moreInfoClicked: () -> Unit,
    private val migrationLoading: Boolean,
    private val analytics: Analytics,
    private val count: Int,
    private val navigateEpisodePodcast: (Long, Boolean, String) -> Unit,
    private val navigatePaywall: (String) -> Unit,
    private val initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    private val getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>,
    private val saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
    private val navigateFeed: (String) -> Unit,
    private val navigateBannerEpisodeList: (bannerSection: HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
    private val isUserPremiumStateProvider: () -> Boolean,
    private val logAnalyticsPremiumBannerViewEvent: (Int?) -> Unit,
    private val downloadsStateProvider: () -> Map<String, EpisodeDownloadState>,
    private val playEpisode: (EpisodeUIModel) -> Unit,
    private val pausePlayer: () -> Unit,
    private val navigateToPodcast: (Long) -> Unit,
    private val navigateToEpisode: (Long) -> Unit,
    private val shareEpisode: (EpisodeUIModel) -> Unit,
    private val sharePodcast: (String) -> Unit,
    private val shareGift: (EpisodeUIModel) -> Unit,
    private val toggleFollowPodcast: (HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) -> Unit,
    private val currentPlaying: EpisodeUIModel?,
    private val playbackState: Pair<Int, Boolean>,
    private val addEpisodeToSaved: (EpisodeUIModel) -> Unit,
    private val downloadEpisode: (EpisodeUIModel, removeDownload: Boolean) -> Unit,
    private val navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    private val snackbarBindingRoot: View,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // This item is always emitted first, ahead of every section, even when the section list is
        // empty.
        lazyColumn.item {
            MigrationBannerContent(
                accountMigrationConfigProvider = accountMigrationConfigProvider,
                migrateBannerClicked = migrateBannerClicked,
                moreInfoClicked = moreInfoClicked,
                migrationLoading = migrationLoading,
            )
        }

        // Read once so the list iterated here and the list handed to every item are the same
        // instance.
        val items = homeSections.items
        // The whole list plus the position is passed instead of the element, so each item can look
        // at its neighbouring sections. The index counts sections only and does not include the
        // banner item above. With no key, items are identified by position.
        lazyColumn.itemsIndexed(items) { index, _ ->
            HomeSectionItemContent(
                homeSections = items,
                analytics = analytics,
                index = index,
                count = count,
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
