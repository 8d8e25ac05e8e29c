package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facadeV2.homeAnalytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.ui.common.wrapAsImmutable
import com.ixmevo.ui.main.home.compose.BannerLink
import com.ixmevo.ui.main.home.compose.BannerWithEpisodesList
import com.ixmevo.ui.main.home.compose.EpisodesCarousel
import com.ixmevo.ui.main.home.compose.EpisodesListLayoutNew
import com.ixmevo.ui.main.home.compose.ListOfHeroCards
import com.ixmevo.ui.main.home.compose.PodcastCarousel
import com.ixmevo.ui.main.home.compose.PodcastNuggets
import com.ixmevo.ui.main.home.composeV2.EpisodesListLayout
import com.ixmevo.ui.main.home.composeV2.HighlightComponentLayout
import com.ixmevo.ui.main.home.composeV2.MessageCardLayout
import com.ixmevo.ui.main.home.composeV2.PodcastCarouselLayout
import com.ixmevo.ui.main.home.composeV2.StandingContentCarouselLayout
import com.ixmevo.ui.main.home.composeV2.toStandingContentEpisodes
import com.ixmevo.ui.main.home.composeV2.toStandingContentPodcasts
import com.ixmevo.ui.main.home.composeV2.viewModel.getEpisodesListViewModel
import com.ixmevo.ui.subscription.components.IxmevoPremiumBannerLarge
import com.ixmevo.utils.ContentDescription
import kotlinx.collections.immutable.toImmutableList

/**
 * Renders one home feed section per call, chosen by index from items. count is passed through as
 * the feed size in every analytics helper and is not derived from items here.
 */
internal class HomeFeedSectionItemContent(
    private val items: List<HomeFeedSectionUi>,
    private val analytics: Analytics,
    private val count: Int,
    private val navigateEpisodePodcast: (Int?, Int?, Int?) -> Unit,
    private val navigatePaywall: (String) -> Unit,
    private val initializePlayerAndPlay: (Int, Int) -> Unit,
    private val getAutomaticQueueForEpisode: (Int, Int, List<Int>) -> Unit,
    private val saveItemBookmark: (Pair<Int, String>) -> Unit,
    private val navigateFeed: (String) -> Unit,
    private val navigateBannerEpisodeList: (String) -> Unit,
    private val isUserPremiumStateProvider: () -> Boolean?,
    private val logAnalyticsPremiumBannerViewEvent: (Int) -> Unit,
    private val downloadsStateProvider: () -> Map<Int, DownloadState>,
    private val playEpisode: (Int) -> Unit,
    private val pausePlayer: () -> Unit,
    private val navigateToPodcast: (Int) -> Unit,
    private val navigateToEpisode: (Int) -> Unit,
    private val shareEpisode: (Int) -> Unit,
    private val sharePodcast: (Int) -> Unit,
    private val shareGift: (Int) -> Unit,
    private val toggleFollowPodcast: (Int) -> Unit,
    private val currentPlaying: EpisodeUIModel,
    private val playbackState: Pair<Int?, State>,
    private val addEpisodeToSaved: (Int) -> Unit,
    private val downloadEpisode: (Int, String) -> Unit,
    private val navigateFromMessageCard: (String) -> Unit,
    private val snackbarBindingRoot: View,
) {
    /**
     * index must be within items, or items[index] throws. The same index is reported as the
     * section position in analytics.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading the item once into a local lets the when below smart-cast it to each section
        // type.
        val item = items[index]
        // Unknown sections get neither spacer, so an unrecognised section takes no height. Every
        // other section gets 16dp above and 16dp below, which makes a 32dp gap between two
        // adjacent sections.
        if (items[index] != HomeFeedSectionUi.Unknown) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        when (item) {
            is HomeFeedSectionUi.ListOfHeroCards -> {
                ListOfHeroCards(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToEpisodeAndPod = navigateEpisodePodcast,
                    navigateToPaywall = navigatePaywall,
                    initializePlayerAndPlay = initializePlayerAndPlay,
                    getAutomaticQueueForEpisode = getAutomaticQueueForEpisode,
                    onSaveItemBookmark = remember(saveItemBookmark) { bookmarkHandler(saveItemBookmark) },
                )
            }

            is HomeFeedSectionUi.BannerLink -> {
                BannerLink(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToFeedFocused = navigateFeed,
                )
            }

            is HomeFeedSectionUi.BannerWithEpisodeList -> {
                BannerWithEpisodesList(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToGroupedList = remember(navigateBannerEpisodeList) {
                        // Like the bookmark handler, this is rebuilt only when
                        // navigateBannerEpisodeList changes.
                        bannerEpisodesHandler(navigateBannerEpisodeList)
                    },
                )
            }

            is HomeFeedSectionUi.ListOfEpisodes -> {
                EpisodesListLayoutNew(
                    title = item.title,
                    episodes = remember(item.episodes) {
                        // The wrapped list is recreated only when item.episodes changes.
                        item.episodes.wrapAsImmutable()
                    },
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    feedId = item.analyticsId,
                    navigateToEpisodeAndPod = navigateEpisodePodcast,
                )
            }

            is HomeFeedSectionUi.PodcastPromoCarousel -> {
                // One provider is shared by the action and the layout, so clicks and impressions
                // report the same name, index, size and feed id.
                val analyticsProvider = homeAnalytics(
                    name = item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                )
                StandingContentCarouselLayout(
                    title = item.title,
                    items = item.promotedPodcasts?.toStandingContentPodcasts() ?: emptyList(),
                    action = standingContentAction(
                        analytics = analyticsProvider,
                        navigateToEpisode = navigateToEpisode,
                        navigateToPodcast = navigateToPodcast,
                    ),
                    isRounded = item.isToplist ?: false,
                    analyticsProvider = analyticsProvider,
                )
            }

            is HomeFeedSectionUi.PodcastCarousel -> {
                PodcastCarousel(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToEpisodeAndPod = navigateEpisodePodcast,
                )
            }

            is HomeFeedSectionUi.PodcastNuggets -> {
                PodcastNuggets(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToEpisodeAndPod = navigateEpisodePodcast,
                )
            }

            is HomeFeedSectionUi.EpisodePromoCarousel -> {
                val analyticsProvider = homeAnalytics(
                    name = item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                )
                StandingContentCarouselLayout(
                    title = item.title,
                    items = item.promotedEpisodes?.toStandingContentEpisodes() ?: emptyList(),
                    action = standingContentPromoAction(
                        analytics = analyticsProvider,
                        navigateToEpisode = navigateToEpisode,
                        navigateToPodcast = navigateToPodcast,
                    ),
                    isRounded = false,
                    analyticsProvider = analyticsProvider,
                )
            }

            is HomeFeedSectionUi.EpisodeCarousel -> {
                EpisodesCarousel(
                    data = item,
                    analyticsHelper = Analytics.Helper(
                        analytics,
                        item.title,
                        index,
                        count,
                        item.analyticsId,
                    ),
                    navigateToEpisodeAndPod = navigateEpisodePodcast,
                )
            }

            is HomeFeedSectionUi.PremiumPromoBanner -> {
                // Only shown when the provider reports a non-premium user; an unknown state shows nothing
                val isUserPremium = isUserPremiumStateProvider()
                if (isUserPremium == false) {
                    IxmevoPremiumBannerLarge(
                        title = R.string.premium_promo_banner_title,
                        description = R.string.premium_promo_banner_description,
                        bulletPoint1 = R.string.premium_promo_banner_bullet_1,
                        bulletPoint2 = R.string.premium_promo_banner_bullet_2,
                        bulletPoint3 = R.string.premium_promo_banner_bullet_3,
                        contentDescription = ContentDescription(
                            tag = "banner_try_ixmevo_premium",
                        ),
                        logAnalyticsEvent = remember(logAnalyticsPremiumBannerViewEvent, index) {
                            // Keying on index as well rebuilds the logging action when the banner
                            // moves, so the logged position stays current.
                            premiumBannerLogAction(logAnalyticsPremiumBannerViewEvent, index)
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                }
            }

            is HomeFeedSectionUi.HighlightCarousel -> {
                val episodes = item.items.toImmutableList()
                // downloads is the state read when this section composes. The provider is also
                // passed so the layout can read it again later.
                HighlightComponentLayout(
                    episodes = episodes,
                    downloads = downloadsStateProvider(),
                    downloadAnalyticEpisodeIdField = "highlight_carousel_${item.items.map { it.episode.id }}",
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
                    downloadsStateProvider = downloadsStateProvider,
                    downloadEpisode = downloadEpisode,
                    analyticsProvider = homeAnalytics(
                        name = null,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }

            is HomeFeedSectionUi.EpisodeHighlight -> {
                // The single item is wrapped in a one-element list so it can reuse the carousel
                // layout. Its analytics field is "episode_highlight_" plus the episode id, for
                // example "episode_highlight_42".
                val episodes = listOf(item.item).toImmutableList()
                HighlightComponentLayout(
                    episodes = episodes,
                    downloads = downloadsStateProvider(),
                    downloadAnalyticEpisodeIdField = "episode_highlight_${item.item.episode.id}",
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
                    downloadsStateProvider = downloadsStateProvider,
                    downloadEpisode = downloadEpisode,
                    analyticsProvider = homeAnalytics(
                        name = item.item.title,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }

            is HomeFeedSectionUi.PodcastHighlight -> {
                // Same one-element wrapping as the episode highlight, with a "podcast_highlight_"
                // prefix on the episode id.
                val episodes = listOf(item.item).toImmutableList()
                HighlightComponentLayout(
                    episodes = episodes,
                    downloads = downloadsStateProvider(),
                    downloadAnalyticEpisodeIdField = "podcast_highlight_${item.item.episode.id}",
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
                    downloadsStateProvider = downloadsStateProvider,
                    downloadEpisode = downloadEpisode,
                    analyticsProvider = homeAnalytics(
                        name = item.item.title,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }

            is HomeFeedSectionUi.MessageCard -> {
                MessageCardLayout(
                    item = item,
                    navigateToFocused = navigateFromMessageCard,
                    analyticsProvider = homeAnalytics(
                        name = item.label,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }

            is HomeFeedSectionUi.Unknown -> Unit

            is HomeFeedSectionUi.PodcastCarouselV2 -> {
                PodcastCarouselLayout(
                    item = item,
                    analyticsProvider = homeAnalytics(
                        name = item.title,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }

            is HomeFeedSectionUi.ListOfEpisodesV2 -> {
                // The key joins the episode ids with the default separator, so ids 1, 2, 3 give
                // "1, 2, 3". When episodes is null, the safe calls yield null and toString turns
                // it into "null". Every section without episodes then shares that one key.
                EpisodesListLayout(
                    // The view model is keyed by the joined episode ids
                    episodesListViewModel = getEpisodesListViewModel(
                        item.episodes
                            ?.map { episode -> episode.id }
                            ?.joinToString()
                            .toString(),
                    ),
                    episodes = item.episodes.orEmpty(),
                    title = item.title,
                    snackbarHostView = snackbarBindingRoot,
                    analyticsProvider = homeAnalytics(
                        name = item.title,
                        index = index,
                        size = count,
                        feedId = item.analyticsId,
                    ),
                )
            }
        }
        // This mirrors the check above the when, so each known section is padded symmetrically.
        if (items[index] != HomeFeedSectionUi.Unknown) {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
