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
 * Composable content for the collapsing-toolbar scaffold on the home screen. It holds every state
 * value and callback the feed body needs and passes them on unchanged. Values ending in Provider
 * are functions, so they are read when called rather than fixed when this object is built.
 */
internal class HomeLayoutScaffoldContent(
    private val viewStateProvider: () -> ResourceStates,
    private val forceRefreshData: () -> Unit,
    private val navController: NavController,
    private val homeSections: ImmutableListWrapper<HomeFeedSectionUi>,
    private val lazyListState: LazyListState,
    private val accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    private val migrateBannerClicked: () -> Unit,
    private val moreInfoClicked: () -> Unit,
    private val migrationLoading: Boolean,
    private val analytics: Analytics,
    private val navigateEpisodePodcast: (Long, Boolean, String?) -> Unit,
    private val navigatePaywall: (String) -> Unit,
    private val initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    private val getAutomaticQueueForEpisode: suspend (EpisodeEntity, Long) -> List<EpisodeUIModel>?,
    private val saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
    private val navigateFeed: (String) -> Unit,
    private val navigateBannerEpisodeList: (
        HomeFeedSectionUi.BannerWithEpisodeList,
    ) -> Unit,
    private val isUserPremiumStateProvider: () -> Boolean,
    private val logAnalyticsPremiumBannerViewEvent: (Int) -> Unit,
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
    private val playbackState: Pair<Int, Boolean>?,
    private val addEpisodeToSaved: (EpisodeUIModel) -> Unit,
    private val downloadEpisode: (
        EpisodeUIModel,
        Boolean,
    ) -> Unit,
    private val navigateFromMessageCard: (HomeBannerLinkDestination?) -> Unit,
    private val snackbarBindingRoot: View?,
) : @Composable (CollapsingToolbarScaffoldScope.() -> Unit) {
    @Composable
    override fun invoke(scope: CollapsingToolbarScaffoldScope) {
        // viewStateProvider() is called here, inside invoke, so the state shown is the one current
        // at composition time. The feed body is supplied as content and rendered through
        // ScreenStatesView.
        ScreenStatesView(
            resourceDataState = viewStateProvider(),
            withScaffold = true,
            {},
            forceRefreshData,
            navController,
            content = {
                ScaffoldStuff(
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
}
