/*
 * Draws one home feed section by switching on the section's subtype and handing it to the matching
 * layout, with 16dp spacers above and below every section except Unknown. Older layouts get an
 * Analytics.Helper built from the section title, index, count and analyticsId. The composeV2
 * layouts get a homeAnalytics provider built from the same values. The caller's callbacks are
 * passed through unchanged, or wrapped in action objects that are remembered against the callback.
 * The function reads homeSections[index] only and shares no state beyond what the callers pass in.
 */
package com.ixmevo.ui.main.home

import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facadeV2.homeAnalytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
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
 * Renders the home feed section at [index] of [homeSections]. count is passed through as the feed
 * size in every analytics helper and is not derived from the list here. index must be within
 * homeSections, or this throws. The same index is reported as the section position in analytics.
 */
@Composable
internal fun HomeSectionItemContent(
    homeSections: List<HomeFeedSectionUi>,
    analytics: Analytics,
    index: Int,
    count: Int,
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
    downloadEpisode: (EpisodeUIModel, Boolean) -> Unit,
    navigateFromMessageCard: (HomeBannerLinkDestination) -> Unit,
    snackbarBindingRoot: View,
) {
    // The same element is read again at the two spacer checks, so all three reads see one section
    // for a given composition.
    val item = homeSections[index]
    // Unknown sections skip both spacers and take no vertical space. Every other section adds 16dp
    // above and 16dp below, so two visible neighbours end up 32dp apart.
    if (homeSections[index] != HomeFeedSectionUi.Unknown) {
        Spacer(modifier = Modifier.height(16.dp))
    }
    // Each branch builds its own analytics object from index and count. A section's reported
    // position therefore follows its place in homeSections at the moment it is composed.
    when (item) {
        is HomeFeedSectionUi.ListOfHeroCards -> {
            // The bookmark wrapper is remembered against saveItemBookmark. Recomposing with the
            // same lambda reuses the wrapper instance, and passing a different lambda creates a
            // new one.
            ListOfHeroCards(
                listOfHeroCards = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigateEpisodePodcast = navigateEpisodePodcast,
                navigatePaywall = navigatePaywall,
                initializePlayerAndPlay = initializePlayerAndPlay,
                getAutomaticQueueForEpisode = getAutomaticQueueForEpisode,
                newUpdateBookmark = remember(saveItemBookmark) { HeroCardBookmarkAction(saveItemBookmark) },
            )
        }

        is HomeFeedSectionUi.BannerLink -> {
            // BannerLink is the only branch that navigates through navigateFeed, which takes a
            // String, instead of the episode/podcast navigator.
            BannerLink(
                item = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigate = navigateFeed,
            )
        }

        is HomeFeedSectionUi.BannerWithEpisodeList -> {
            // The banner passes its own section object back when it navigates, so the caller
            // receives the whole BannerWithEpisodeList rather than an id.
            BannerWithEpisodesList(
                item = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigate = remember(navigateBannerEpisodeList) {
                    // The wrapper is rebuilt only when navigateBannerEpisodeList changes, as with
                    // the hero card bookmark action.
                    BannerEpisodeListAction(navigateBannerEpisodeList)
                },
            )
        }

        is HomeFeedSectionUi.ListOfEpisodes -> {
            // This older episode list receives analyticsId both inside the helper and as a
            // separate argument.
            EpisodesListLayoutNew(
                title = item.title,
                episodes = remember(item.episodes) {
                    // remember compares the episodes key with equals, so wrapping happens again
                    // only when an unequal list arrives, not on every recomposition.
                    item.episodes.wrapAsImmutable()
                },
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                analyticsId = item.analyticsId,
                navigate = navigateEpisodePodcast,
            )
        }

        is HomeFeedSectionUi.PodcastPromoCarousel -> {
            // One provider serves both the click handler and the layout, so clicks and views
            // report the same name, index, size and feedId.
            val analyticsProvider = homeAnalytics(
                name = item.title,
                index = index,
                size = count,
                feedId = item.analyticsId,
            )
            // A null promotedPodcasts renders an empty carousel, and a null isToplist turns off
            // ranking numbers.
            StandingContentCarouselLayout(
                header = item.title,
                items = item.promotedPodcasts?.toStandingContentPodcasts() ?: emptyList(),
                onItemClicked = StandingContentClickHandler(
                    componentAnalytics = analyticsProvider,
                    navigateToEpisode = navigateToEpisode,
                    navigateToPodcast = navigateToPodcast,
                ),
                showNumbers = item.isToplist ?: false,
                analytics = analyticsProvider,
            )
        }

        is HomeFeedSectionUi.PodcastCarousel -> {
            // PodcastCarousel, PodcastNuggets and EpisodesCarousel share one shape: the section
            // item, an Analytics.Helper and navigateEpisodePodcast.
            PodcastCarousel(
                item = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigate = navigateEpisodePodcast,
            )
        }

        is HomeFeedSectionUi.PodcastNuggets -> {
            // Built the same way as the PodcastCarousel branch above, with its own section's title
            // and analyticsId.
            PodcastNuggets(
                item = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigate = navigateEpisodePodcast,
            )
        }

        is HomeFeedSectionUi.EpisodePromoCarousel -> {
            // Built the same way as the podcast promo provider, but from this section's title and
            // analyticsId.
            val analyticsProvider = homeAnalytics(
                name = item.title,
                index = index,
                size = count,
                feedId = item.analyticsId,
            )
            // Clicks go through StandingContentTapHandler, a different class from the podcast
            // branch's StandingContentClickHandler. Numbers are never shown here, and a null
            // promotedEpisodes becomes an empty list.
            StandingContentCarouselLayout(
                header = item.title,
                items = item.promotedEpisodes?.toStandingContentEpisodes() ?: emptyList(),
                onItemClicked = StandingContentTapHandler(
                    componentAnalytics = analyticsProvider,
                    navigateToEpisode = navigateToEpisode,
                    navigateToPodcast = navigateToPodcast,
                ),
                showNumbers = false,
                analytics = analyticsProvider,
            )
        }

        is HomeFeedSectionUi.EpisodeCarousel -> {
            // Same shape as the PodcastCarousel branch, with the episodes carousel layout.
            EpisodesCarousel(
                item = item,
                helper = Analytics.Helper(
                    analytics,
                    item.title,
                    index,
                    count,
                    item.analyticsId,
                ),
                navigate = navigateEpisodePodcast,
            )
        }

        is HomeFeedSectionUi.PremiumPromoBanner -> {
            // Only shown when the provider reports a non-premium user; an unknown state shows nothing
            val isUserPremium = isUserPremiumStateProvider()
            // The provider is called during composition, so the banner appears or disappears on
            // the next recomposition after the premium state changes.
            if (isUserPremium == false) {
                IxmevoPremiumBannerLarge(
                    headerTextResId = R.string.premium_promo_banner_title,
                    descriptionTextResId = R.string.premium_promo_banner_description,
                    bulletPoint1TextResId = R.string.premium_promo_banner_bullet_1,
                    bulletPoint2TextResId = R.string.premium_promo_banner_bullet_2,
                    bulletPoint3TextResId = R.string.premium_promo_banner_bullet_3,
                    contentDescription = ContentDescription(
                        automationTestsLocator = "banner_try_ixmevo_premium",
                    ),
                    bannerViewAnalyticsEvent = remember(logAnalyticsPremiumBannerViewEvent, index) {
                        // The event object is keyed on both the logger and index. If the banner
                        // moves to another position, a new object is created with the new index.
                        PremiumBannerViewEvent(logAnalyticsPremiumBannerViewEvent, index)
                    },
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }

        is HomeFeedSectionUi.HighlightCarousel -> {
            // The view model key is the list's toString of the episode ids. For example, ids 5 and
            // 9 give "highlight_carousel_[5, 9]", so a change in the set or order of episodes
            // yields a different key.
            val episodes = item.items.toImmutableList()
            // Both a snapshot from downloadsStateProvider() and the provider itself are passed in.
            // The carousel reports a null analytics name, while the single highlights below use
            // the item title.
            HighlightComponentLayout(
                items = episodes,
                downloadsState = downloadsStateProvider(),
                viewModelKey = "highlight_carousel_${item.items.map { it.episode.id }}",
                playEpisode = playEpisode,
                pause = pausePlayer,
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
                toggleDownloadEpisode = downloadEpisode,
                analytics = homeAnalytics(
                    name = null,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }

        is HomeFeedSectionUi.EpisodeHighlight -> {
            // A single highlight is wrapped in a one-element list so it can reuse the carousel
            // layout. Episode id 42 gives the key "episode_highlight_42".
            val episodes = listOf(item.item).toImmutableList()
            // Same arguments as the carousel branch, except that the analytics name is the
            // highlighted item's title.
            HighlightComponentLayout(
                items = episodes,
                downloadsState = downloadsStateProvider(),
                viewModelKey = "episode_highlight_${item.item.episode.id}",
                playEpisode = playEpisode,
                pause = pausePlayer,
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
                toggleDownloadEpisode = downloadEpisode,
                analytics = homeAnalytics(
                    name = item.item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }

        is HomeFeedSectionUi.PodcastHighlight -> {
            // The "podcast_highlight_" prefix keeps this key apart from an episode highlight built
            // on the same episode id.
            val episodes = listOf(item.item).toImmutableList()
            // Same wiring as the episode highlight branch, with analytics named after the
            // highlighted item's title.
            HighlightComponentLayout(
                items = episodes,
                downloadsState = downloadsStateProvider(),
                viewModelKey = "podcast_highlight_${item.item.episode.id}",
                playEpisode = playEpisode,
                pause = pausePlayer,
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
                toggleDownloadEpisode = downloadEpisode,
                analytics = homeAnalytics(
                    name = item.item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }

        is HomeFeedSectionUi.MessageCard -> {
            // Message cards report their label, not a title, as the analytics name. The
            // call-to-action destination goes straight to navigateFromMessageCard.
            MessageCardLayout(
                card = item,
                onCtaClicked = navigateFromMessageCard,
                analytics = homeAnalytics(
                    name = item.label,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }

        is HomeFeedSectionUi.Unknown -> Unit

        is HomeFeedSectionUi.PodcastCarouselV2 -> {
            // Only the section and its analytics are passed here. No navigation or playback
            // callbacks from this function reach this layout.
            PodcastCarouselLayout(
                carousel = item,
                analytics = homeAnalytics(
                    name = item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }

        is HomeFeedSectionUi.ListOfEpisodesV2 -> {
            // A null episodes list shows no items and produces the key string "null". Ids 3 and 7
            // produce "3, 7", because joinToString uses ", " as its default separator.
            EpisodesListLayout(
                // The view model is keyed by the joined episode ids
                viewModel = getEpisodesListViewModel(
                    item.episodes
                        ?.map { episode -> episode.id }
                        ?.joinToString()
                        .toString(),
                ),
                items = item.episodes.orEmpty(),
                title = item.title,
                snackbarBindingRoot = snackbarBindingRoot,
                analytics = homeAnalytics(
                    name = item.title,
                    index = index,
                    size = count,
                    feedId = item.analyticsId,
                ),
            )
        }
    }
    // Mirrors the leading spacer check, so the gap below a section matches the gap above it.
    if (homeSections[index] != HomeFeedSectionUi.Unknown) {
        // Adds the bottom 16dp gap that pairs with the top spacer.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
