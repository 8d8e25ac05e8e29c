/*
 * Shows a home feed section as a horizontally paged carousel of hero cards, with a row of page
 * dots beneath it. Each page scales and fades by its distance from the settled position, reports
 * an impression, and offers three actions: tapping the artwork opens an episode or podcast, the
 * play button either builds a queue and starts playback or opens the paywall, and the follow
 * button flips a local bookmark flag. Navigation, playback, queue building and bookmark updates
 * are all delegated to the passed-in lambdas, and analytics go through the helper. One pager state
 * is shared by the swipe tracking, the pages and the dots, so the highlighted dot follows the
 * current page.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.ixmevo_gray_alpha_20
import com.ixmevo.shared.theme.ixmevo_loading_shimmer
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.ui.compose.MainHeader
import com.ixmevo.shared.ui.compose.SubHeader
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.shared.utils.ScrollAnalytics
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn
import kotlinx.coroutines.launch

/**
 * The opt-ins are needed for the Accompanist pager calls and for the invisibleToUser semantics
 * used on the dots.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ListOfHeroCards(
    listOfHeroCards: HomeFeedSectionUi.ListOfHeroCards,
    helper: Analytics.Helper,
    navigateEpisodePodcast: (Long, Boolean, String) -> Unit,
    navigatePaywall: (String) -> Unit,
    initializePlayerAndPlay: (Long, List<EpisodeUIModel>) -> Unit,
    getAutomaticQueueForEpisode: suspend (entity: EpisodeEntity, automaticQueueOrder: Long) -> List<EpisodeUIModel>,
    newUpdateBookmark: (HomeFeedItemUi.HeroCard) -> Unit
) {
    // The scope is tied to this composition, so a queue-building coroutine started by the play
    // button is cancelled if the carousel leaves the screen.
    val scope = rememberCoroutineScope()
    // This is recomputed only when the heroCards reference changes. A null list gives 0, which
    // leaves both the pager and the dot row empty.
    val pageCount = remember(listOfHeroCards.heroCards) { listOfHeroCards.heroCards?.size ?: 0 }
    // This state is read by ScrollAnalytics, by each page's offset calculation and by the dot row,
    // so all three stay in step.
    val pagerState = rememberPagerState()

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each value ScrollAnalytics hands back is forwarded together with the section's analytics
        // id.
        ScrollAnalytics(pagerState, pageCount) {
            helper.trackHomeComponentSwipe(it, listOfHeroCards.analyticsId)
        }

        // The 50dp side padding lets neighbouring cards peek in at the edges, which is what makes
        // their shrink and fade visible.
        HorizontalPager(
            count = pageCount,
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 50.dp)
        ) { page ->
            listOfHeroCards.heroCards?.getOrNull(page)?.let { heroItem ->
                val offset = calculateCurrentOffsetForPage(page).absoluteValue
                // The impression fills either the podcast slots or the episode slots. For
                // isEpisode false, the card's id and header go to the podcast slots and the
                // episode slots are null. For true, the podcast slot gets podcastId and the
                // episode slots get id and header. For a null isEpisode, the podcast slot gets
                // podcastId and all other slots are null.
                ImpressionAnalyticsItem(
                    {
                        helper.trackHomeComponentImpression(
                            listOfHeroCards.analyticsId,
                            listOfHeroCards.heroCards?.size,
                            page,
                            if (heroItem.isEpisode == false) heroItem.id else heroItem.podcastId,
                            if (heroItem.isEpisode == false) heroItem.mainHeader else null,
                            if (heroItem.isEpisode == true) heroItem.id else null,
                            if (heroItem.isEpisode == true) heroItem.mainHeader else null
                        )
                    }
                ) {
                    // offset is this page's distance in pages from the scroll position, made
                    // absolute so left and right neighbours are treated alike. It is clamped to
                    // 0..1, so the whole card, buttons included, scales from 0.85 to 1 and fades
                    // from 0.5 to 1. For example, offset 0.4 gives fraction 0.6, scale 0.94 and
                    // alpha 0.8. Any page two or more away stays at 0.85 and 0.5.
                    Column(
                        modifier = Modifier
                            .graphicsLayer {
                                // coerceIn passes NaN through unchanged, so without this guard NaN
                                // would reach scale and alpha. When the offset is NaN, the layer
                                // keeps its defaults of 1.
                                if (!offset.isNaN()) {
                                    lerp(
                                        start = 0.85f,
                                        stop = 1f,
                                        fraction = 1f - offset.coerceIn(0f, 1f)
                                    ).also { scale ->
                                        scaleX = scale
                                        scaleY = scale
                                    }

                                    // The 0.5 floor keeps side cards half visible rather than
                                    // hidden.
                                    alpha = lerp(
                                        start = 0.5f,
                                        stop = 1f,
                                        fraction = 1f - offset.coerceIn(0f, 1f)
                                    )
                                }
                            }
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image sets the Box size, and the button row below is pinned to its
                        // bottom edge.
                        Box(contentAlignment = Alignment.TopStart) {

                            // A missing header yields an empty accessibility string.
                            val accessibilityId = ContentDescription(
                                accessibilityIdString = heroItem.mainHeader ?: "",
                                automationTestsLocator = Locators.heroItemLocator
                            )

                            // A tap on a card with a null id does nothing: no analytics and no
                            // navigation. Otherwise the generic event and the home screen event,
                            // carrying this page's index and the total count, are sent before
                            // navigating.
                            AsyncImage(
                                model = heroItem.imageUrl,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        ixmevo_gray_alpha_20,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .clip(RoundedCornerShape(16.dp))
                                    .clickable(
                                        onClick = {
                                            if (heroItem.id == null) {
                                                // This returns from the click lambda only, not from
                                                // the composable.
                                                return@clickable
                                            }

                                            helper.trackEvent(listOfHeroCards.analyticsId)
                                            helper.trackHomeScreenEvent(
                                                if (heroItem.isEpisode == true) heroItem.id else null,
                                                if (heroItem.isEpisode == false) heroItem.id else null,
                                                itemIndex = page,
                                                itemCount = pageCount
                                            )

                                            if (heroItem.isEpisode == true) {
                                                // The true flag marks the target as an episode.
                                                navigateEpisodePodcast(
                                                    heroItem.id ?: -1,
                                                    true,
                                                    listOfHeroCards.analyticsId
                                                )

                                            } else {
                                                // Any isEpisode other than true, including null,
                                                // navigates as a podcast. In that case
                                                // trackHomeScreenEvent above received null for the
                                                // episode id, and for null also for the podcast id.
                                                navigateEpisodePodcast(
                                                    heroItem.id ?: -1,
                                                    false,
                                                    listOfHeroCards.analyticsId
                                                )
                                            }
                                        }
                                    )
                            .accessibilityId(accessibilityId),
                                placeholder = painterResource(id = R.drawable.loading_state),
                                contentScale = ContentScale.FillWidth
                            )
                            // The offset moves the buttons 24dp down without changing measured
                            // size, so they overlap the text column below. That column's 32dp top
                            // padding leaves room for them.
                            Row(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .offset(y = 24.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                val accessibilityIdPlay = ContentDescription(
                                    R.string.play_text,
                                    automationTestsLocator = Locators.heroSectionPlayButton
                                )

                                // The two analytics events always fire first. A playable card with
                                // episode data plays. A card whose isPlayable is false or null
                                // opens the paywall. A playable card with no episodeData does
                                // nothing beyond the analytics.
                                Image(
                                    painter = painterResource(id = R.drawable.player_play_icon_v2),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .size(40.dp)
                                        .clickable(
                                            onClick = {
                                                helper.trackEvent(listOfHeroCards.analyticsId)
                                                helper.analytics.playPausedClicked(listOfHeroCards.analyticsId)
                                                if (heroItem.isPlayable == true) {
                                                    heroItem.episodeData?.let { episode ->
                                                        scope.launch {
                                                            // The episode's podcastId is passed as the
                                                            // automaticQueueOrder argument. The suspend call
                                                            // runs inside the composition scope, off the click
                                                            // handler.
                                                            val queue = getAutomaticQueueForEpisode(
                                                                episode,
                                                                episode.podcastId
                                                            )

                                                            // Playback starts only once the queue has been
                                                            // returned, and is skipped if the scope is cancelled
                                                            // first.
                                                            initializePlayerAndPlay(
                                                                episode.id,
                                                                queue
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    // The paywall receives the card's image URL, or an
                                                    // empty string when it is null.
                                                    navigatePaywall(heroItem.imageUrl ?: "")
                                                }
                                            }
                                        )
                                        .accessibilityId(accessibilityIdPlay),
                                )
                                Spacer(modifier = Modifier.width(12.dp))

                                // This flag is reset from hasPodcastBookmark whenever a heroItem
                                // that is not equal to the previous one arrives. Between such
                                // changes it is flipped locally on each tap, without waiting for
                                // newUpdateBookmark.
                                var isPodcastSubscribed by remember(heroItem) {
                                    mutableStateOf(heroItem.hasPodcastBookmark)
                                }

                                // Both the spoken label and the test locator follow the current
                                // flag, so they switch between the bookmark and unbookmark forms
                                // after each tap.
                                val accessibilityIdFollowButton = ContentDescription(
                                    if (!isPodcastSubscribed) R.string.bookmark_button_text else R.string.un_bookmark_button_text,
                                    automationTestsLocator = Locators.heroSectionFollowButton(
                                        isPodcastSubscribed
                                    )
                                )

                                Image(
                                    painter = painterResource(id = if (isPodcastSubscribed) R.drawable.hero_following else R.drawable.hero_follow),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .size(40.dp)
                                        .clickable(
                                            onClick = {
                                                helper.trackEvent(listOfHeroCards.analyticsId)

                                                if (isPodcastSubscribed) {
                                                    // The event is chosen from the flag before it flips,
                                                    // so tapping while subscribed reports a removal. The
                                                    // flip and the newUpdateBookmark call follow. That
                                                    // call gets only heroItem as captured, not the new
                                                    // flag value.
                                                    helper.analytics.removeBookmarkClicked(
                                                        listOfHeroCards.analyticsId
                                                    )
                                                } else {
                                                    helper.analytics.addBookmarkClicked(
                                                        listOfHeroCards.analyticsId
                                                    )
                                                }

                                                isPodcastSubscribed = !isPodcastSubscribed
                                                newUpdateBookmark(heroItem)
                                            }
                                        )
                                        .accessibilityId(accessibilityIdFollowButton),
                                )
                            }
                        }

                        // The title block uses the same 0.85 to 1 scale, but its alpha runs from
                        // 0. Side cards therefore show artwork without text. For example, offset
                        // 0.5 gives scale 0.925 and alpha 0.5. The fixed 110dp height keeps pages
                        // equally tall whatever the text length.
                        Column(
                            modifier = Modifier
                                .height(110.dp)
                                .padding(top = 32.dp)
                                .graphicsLayer {
                                    if (!offset.isNaN()) {
                                        val adjustedOffset = offset.coerceIn(0f, 1f)

                                        lerp(
                                            start = 0.85f,
                                            stop = 1f,
                                            fraction = 1f - adjustedOffset
                                        ).also { scale ->
                                            scaleX = scale
                                            scaleY = scale
                                        }

                                        alpha = lerp(
                                            start = 0f,
                                            stop = 1f,
                                            fraction = 1f - adjustedOffset
                                        )
                                    }
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A missing header or description is shown as empty text rather than
                            // skipping the composable.
                            MainHeader(
                                text = heroItem.mainHeader ?: "",
                                color = ixmevo_soft_white
                            )
                            SubHeader(text = heroItem.shortDescription ?: "", modifier = Modifier.padding(8.dp))
                        }
                    }
                }
            }
        }

        // The dot row sits outside the pager, so it stays still while pages swipe.
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There is one 8dp dot per page, and the dot matching pagerState.currentPage is drawn
            // white. A tap on a dot only logs tappedTheDots; it does not move the pager.
            repeat(pageCount) { index ->
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(
                            color = if (pagerState.currentPage == index)
                                ixmevo_soft_white
                            else
                                ixmevo_loading_shimmer,
                            shape = CircleShape
                        )
                        .clickable(
                            onClick = { helper.analytics.tappedTheDots(listOfHeroCards.analyticsId) }
                        ).semantics {
                            // The dots are hidden from accessibility services, so screen readers
                            // do not announce them as controls even though they are clickable.
                            invisibleToUser()
                        }
                )
            }
        }
        // This adds fixed 16dp spacing below the dots before the next feed section.
        VerticalSpacer(16.dp)

    }
}
