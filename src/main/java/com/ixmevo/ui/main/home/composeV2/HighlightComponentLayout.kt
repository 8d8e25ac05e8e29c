/*
 * Renders a home-feed carousel of episode and podcast highlights: a looping horizontal pager of
 * cover art over a crossfading blurred background, with an info section and play, save/follow and
 * more controls for whichever page is current. HighlightComponentLayout owns all the state (pager
 * position, current item, card expansion, bottom-sheet flag and an auto-swipe timer) and passes
 * values and callbacks down to PagerCarousel, InfoSection and ControlSection, which uses
 * MoreDotsAndFollowButtons. Each page index is reduced modulo the item count to find its item, so
 * the pager, info, controls and the view model's playback list point at the same item. User
 * actions go back up through the caller's callbacks, most of them paired with an analytics event.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.ui.unit.dp
import com.ixmevo.shared.analytics.facadeV2.homeAnalytics
import com.ixmevo.shared.data.models.Category
import com.ixmevo.shared.data.models.PodcastV2
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import android.os.Build
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.analytics.facadeV2.values.Analytics
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.home.HomeFeedItemUi.HighlightCarouselItem
import com.ixmevo.shared.feature.home.HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight
import com.ixmevo.shared.feature.home.HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import androidx.compose.foundation.clickable
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.shared.utils.swipeToControlPager
import com.ixmevo.ui.common.BottomSheetItem
import com.ixmevo.ui.common.ModalBottomSheetMenu
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.pager.AnimatedPagerIndicator
import com.ixmevo.ui.common.pager.rememberAutoSwipeTimer
import com.ixmevo.ui.main.home.composeV2.analytics.trackEpisodeRemoveSave
import com.ixmevo.ui.main.home.composeV2.analytics.trackEpisodeSave
import com.ixmevo.ui.main.home.composeV2.analytics.trackHomeEvent
import com.ixmevo.ui.main.home.composeV2.analytics.trackImpression
import com.ixmevo.ui.main.home.composeV2.analytics.trackPause
import com.ixmevo.ui.main.home.composeV2.analytics.trackPlay
import com.ixmevo.ui.main.home.composeV2.analytics.trackPodcastFollow
import com.ixmevo.ui.main.home.composeV2.analytics.trackPodcastUnfollow
import com.ixmevo.ui.main.home.composeV2.viewModel.HighlightComponentViewModel
import com.ixmevo.ui.main.home.composeV2.viewModel.getHighlightComponentViewModel
import com.ixmevo.ui.player.playButton.PlaybackState
import kotlinx.coroutines.flow.map
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.ixmevo.shared.data.models.filterOutPremium
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.shared.theme.ixmevo_white_alpha_80
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoIconButton
import com.ixmevo.ui.player.playButton.PlayButtonMode
import com.ixmevo.ui.player.playButton.PlayWaveformButton
import com.ixmevo.ui.player.playButton.PlaybackProgressState

private const val pagerAutoScrollAnimationDurationMillis = 700

/**
 * Minimum container height when there is more than one item and the pager indicator is shown.
 */
private val containerMinHeight = 482.dp
/**
 * Minimum height for a single highlight, which has no pager indicator below the covers.
 */
private val containerMinHeightStandalone = 454.dp

// Sample highlight cards used by the previews.
private val previewEpisodeCard: HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight =
    HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight(
        true,
        EpisodeUIModel.empty(),
        "Sample episode highlight",
        "Tutto Balutto",
        "Hela världens fotboll står i centrum i Sveriges största fotbollspodd med Erik Lindgren & Johan Berg. Det här är hela rasket – Tutto Balutto!\\n\\nNytt avsnitt två gånger i veckan året runt. Med eller utan fotbollssveriges mest högprofilerade gäster.",
        "",
        "Nov 10",
        "56 m",
        1L
    )

/**
 * Sample podcast card with one category, so the standalone category row in InfoSection has a name
 * to show.
 */
private val previewPodcastCard: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight =
    HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight(
        PodcastV2.empty(
            categories = listOf(
                Category(
                    1L,
                    "True Crime",
                    "true-crime",
                    "",
                    "",
                    true
                )
            )
        ),
        true,
        "Sample podcast highlight",
        "Tutto Balutto",
        "Hela världens fotboll står i centrum i Sveriges största fotbollspodd med Erik Lindgren & Johan Berg. Det här är hela rasket – Tutto Balutto!\\n\\nNytt avsnitt två gånger i veckan året runt. Med eller utan fotbollssveriges mest högprofilerade gäster.",
        "",
        "Jun 19",
        "53 m",
        1L,
        EpisodeUIModel.empty()
    )

/**
 * Hosts the whole highlight carousel and keeps the current page, the current item and the
 * playback, download, expansion and sheet flags in step. Every page number is mapped to an item
 * with page % items.size; with 4 items, page 13 gives 13 % 4 = 1, the second item. Auto-swipe is
 * enabled only while nothing holds the user's attention: the card is collapsed, the sheet is
 * closed, the current page is not the one playing, no drag is active and there are at least two
 * items. Each click callback does its action, then logs an analytics event built from the item and
 * the full list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HighlightComponentLayout(
    items: List<HighlightCarouselItem>,
    playEpisode: (EpisodeUIModel) -> Unit,
    pause: () -> Unit,
    navigateToPodcast: (Long) -> Unit,
    navigateToEpisode: (episodeId: Long) -> Unit,
    shareEpisode: (EpisodeUIModel) -> Unit,
    sharePodcast: (slug: String) -> Unit,
    shareGift: (EpisodeUIModel) -> Unit,
    toggleFollowPodcast: (PodcastHighlight) -> Unit,
    currentPlaying: EpisodeUIModel?,
    playbackState: Pair<Int, Boolean>?,
    addEpisodeToSaved: (EpisodeUIModel) -> Unit,
    downloadsStateProvider: () -> Map<String, EpisodeDownloadState>?,
    downloadsState: Map<String, EpisodeDownloadState>?,
    toggleDownloadEpisode: (episode: EpisodeUIModel, isDownloaded: Boolean) -> Unit,
    viewModelKey: String,
    analytics: HomeAnalytics,
) {
    // With more than one item the list is repeated three times so the pager can loop.
    val infiniteList = if (items.size > 1) remember(items) { items + items + items } else items
    // The view model is fetched per viewModelKey, so each carousel instance keeps its own playback
    // list.
    val viewModel: HighlightComponentViewModel = getHighlightComponentViewModel(viewModelKey)

    // pagerState allows looping by adding a looping factor so it can scroll for a long time
    val pagerState = rememberPagerState(
        pageCount = { if (items.size > 1) items.size * 20 else items.size },
        initialPage = items.size,
    )

    // Context is only used to resolve bottom-sheet labels through getString.
    val context = LocalContext.current
    // Scope handed to swipeToControlPager on the info and control columns so they act on this
    // pager.
    val scope = rememberCoroutineScope()

    // Seeded from the current page and reset when items or the page change; the snapshotFlow
    // collector below also writes it on each page change.
    var currentItem by remember(items, pagerState.currentPage) { mutableStateOf(infiniteList.getOrNull(pagerState.currentPage % items.size)) }

    // The state of just the current item on the player
    val isCurrentPageInPlayer by remember(currentItem, currentPlaying, playbackState) {
        // True only when the current card's episode id matches the player's episode and the player
        // flag in playbackState.second is true.
        derivedStateOf {
            // If playbackState is null, the comparison with true fails, so the page counts as not
            // in the player.
            currentItem?.episode?.id == currentPlaying?.id && playbackState?.second == true
        }
    }

    // Per-item playback data from the view model, filled by initItems below and read by the same
    // page % items.size index.
    val playbackItems by viewModel.state.collectAsStateWithLifecycle()

    // Index into the view model list; with 3 items and page 7, 7 % 3 = 1 picks the second entry,
    // matching currentItem.
    val currentPlaybackItem by remember(playbackItems, pagerState.currentPage) {
        mutableStateOf(playbackItems.getOrNull(pagerState.currentPage % items.size))
    }

    // Expanded state of the current card; it shrinks the cover, shows the full paragraph and
    // pauses auto-swipe.
    var isCardExpanded by remember { mutableStateOf(false) }

    // Partial expansion is allowed, so the sheet can rest half open.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    // Controls whether ModalBottomSheetMenu is in the composition; the more button toggles it and
    // dismissal sets it to false.
    var isBottomSheetOpen by remember { mutableStateOf(false) }

    // Built only from playbackState, so the button state is the player's state whichever card is
    // shown.
    val playButtonUiState: PlaybackState by remember(currentItem, currentPlaying, playbackState) {
        // currentItem and currentPlaying are keys only, so the derived state is rebuilt when the
        // page or player episode changes.
        derivedStateOf {
            PlaybackState.fromExoPlayerState(playbackState?.first, playbackState?.second)
        }
    }

    // Keyed on downloadsState so a new map rebuilds the state, while the value is read through
    // downloadsStateProvider.
    val isCurrentPageDownloaded by remember(currentItem, downloadsState, downloadsStateProvider) {
        derivedStateOf {
            // A null map, a null downloadId or a missing entry all fall back to NotDownloaded.
            val downloadState = downloadsStateProvider()?.get(currentItem?.episode?.downloadId)
                ?: EpisodeDownloadState.NotDownloaded

            // Any state other than Downloaded counts as not downloaded, so the sheet then offers
            // Download.
            downloadState == EpisodeDownloadState.Downloaded
        }
    }

    // One item turns off looping, auto-swipe, the indicator and swiping, and shows the title above
    // the card.
    val canSwipe = remember(items) { items.size > 1 }

    // Picks 482 dp with the indicator, 454 dp for a single item.
    val containerHeight = remember(canSwipe) {
        if (canSwipe) containerMinHeight else containerMinHeightStandalone
    }

    // While the user drags the pager, auto-swipe is turned off through isEnabled below.
    val isUserDragging by pagerState.interactionSource.collectIsDraggedAsState()

    // Timer control
    val timer = rememberAutoSwipeTimer(
        durationMs = 7000L,
        onSwipe = remember<suspend () -> Unit>(pagerState) {
            {
                // Advances one page every 7000 ms; with the page count 20 times the item count
                // there is room for many forward swipes.
                pagerState.animateScrollToPage(pagerState.currentPage + 1, animationSpec = tween(700))
            }
        },
        isEnabled = !isCardExpanded && !isBottomSheetOpen && !isCurrentPageInPlayer && !isUserDragging && canSwipe,
    )
    // Timer progress, read lazily by the pager indicator to draw the auto-scroll progress.
    val timerState = timer.progress.collectAsStateWithLifecycle()

    // Restarts when the item list or pager state changes, so the view model holds entries for the
    // current items.
    LaunchedEffect(items, pagerState) {
        // The playback list must line up with items index for index, since both are read with page
        // % items.size.
        viewModel.initItems(items)
    }

    // Watches the settled page so the current card updates after swipes, auto-swipes and
    // pager-control gestures.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage changes, so one page change gives one update.
        snapshotFlow { pagerState.currentPage }
            .map { pageIndex -> infiniteList.getOrNull(pageIndex % items.size) }
            .collect { item ->
                isCardExpanded = false

                // Collapsing before switching means a new card always starts folded and auto-swipe
                // can resume.
                currentItem = item
            }
    }

    // Sheet entries are rebuilt on each recomposition from the current card, so they always act on
    // the visible item.
    val moreButtonActionSheetItems =
        when (val safeCurrentItem = currentItem) {
            is EpisodeHighlight -> {
                // Offers removal when the episode is downloaded and download otherwise; the second
                // argument passes the current downloaded flag.
                val removeDownloadActionSheetItem =
                    if (isCurrentPageDownloaded) {
                        // Remove episode download
                        BottomSheetItem(
                            iconRes = R.drawable.ic_downloaded,
                            label = context.getString(R.string.remove_download),
                            onClick = {
                                toggleDownloadEpisode(safeCurrentItem.episode, true)
                                analytics.clickContentRemoveDownload(
                                    contentId = safeCurrentItem.episode.id.toString(),
                                    contentName = safeCurrentItem.episode.title,
                                    contentKind = Analytics.contentKindEpisode,
                                )
                            },
                            iconTint = Color.Unspecified,
                        )
                    } else {
                        // Download Episode
                        BottomSheetItem(
                            iconRes = R.drawable.ic_download_v2,
                            label = context.getString(R.string.download),
                            onClick = {
                                toggleDownloadEpisode(safeCurrentItem.episode, false)
                                analytics.clickContentDownload(
                                    contentId = safeCurrentItem.episode.id.toString(),
                                    contentName = safeCurrentItem.episode.title,
                                    contentKind = Analytics.contentKindEpisode,
                                )
                            },
                            iconTint = Color.Unspecified,
                        )
                    }

                // Episode sheet order: download toggle, go to podcast, share.
                listOf(
                    removeDownloadActionSheetItem,
                    // Go to podcast
                    BottomSheetItem(
                        iconRes = R.drawable.ic_arrow_right,
                        label = context.getString(R.string.message_card_go_to_podcast),
                        onClick = { navigateToPodcast(safeCurrentItem.episode.podcastId) },
                    ),
                    // Share
                    BottomSheetItem(
                        iconRes = R.drawable.ic_share,
                        label = context.getString(R.string.share_episode),
                        onClick = {
                            shareEpisode(safeCurrentItem.episode)
                            analytics.clickContentShare(
                                contentId = safeCurrentItem.episode.id.toString(),
                                contentName = safeCurrentItem.episode.title,
                                contentKind = Analytics.contentKindEpisode,
                            )
                        },
                    ),
                )
            }

            is PodcastHighlight ->
                listOf(
                    // Unfollow
                    if (safeCurrentItem.isPodcastFollowed == true) {
                        // A null isPodcastFollowed falls to the Follow branch, because only true
                        // counts as followed.
                        BottomSheetItem(
                            iconRes = R.drawable.ic_remove,
                            label = context.getString(R.string.unfollow_podcast),
                            onClick = {
                                toggleFollowPodcast(safeCurrentItem)
                                analytics.clickContentUnfollow(
                                    contentId = safeCurrentItem.podcast?.id.toString(),
                                    contentName = safeCurrentItem.podcast?.title,
                                    contentKind = Analytics.contentKindPodcast,
                                )
                            },
                        )
                    } else {
                        // Follow
                        BottomSheetItem(
                            iconRes = R.drawable.ic_add,
                            label = context.getString(R.string.follow_podcast),
                            onClick = {
                                toggleFollowPodcast(safeCurrentItem)
                                analytics.clickContentFollow(
                                    contentId = safeCurrentItem.podcast?.id.toString(),
                                    contentName = safeCurrentItem.podcast?.title,
                                    contentKind = Analytics.contentKindPodcast,
                                )
                            },
                        )
                    },
                    // Go to podcast
                    BottomSheetItem(
                        iconRes = R.drawable.ic_arrow_right,
                        label = context.getString(R.string.message_card_go_to_podcast),
                        onClick = { safeCurrentItem.podcast?.id?.let { navigateToPodcast(it) } },
                    ),
                    // Share
                    BottomSheetItem(
                        iconRes = R.drawable.ic_share,
                        label = context.getString(R.string.shareButton_share),
                        onClick = {
                            safeCurrentItem.podcast?.slug?.let { sharePodcast(it) }
                            analytics.clickContentShare(
                                contentId = safeCurrentItem.podcast?.id.toString(),
                                contentName = safeCurrentItem.podcast?.title,
                                contentKind = Analytics.contentKindPodcast,
                            )
                        },
                    ),
                )

            // No current item gives an empty sheet.
            null -> emptyList()
        }

    // Remembered on currentItem, so the modifier's lambda always sees the card that is on screen.
    val onCoverClick = remember(currentItem, items) {
        // Captured into a local so the smart cast holds inside the click lambda.
        val safeCurrentItem = currentItem
        // This same modifier is handed to every cover in the pager.
        Modifier.clickable {
            if (safeCurrentItem == null) return@clickable
            // A podcast highlight opens the podcast via its episode's podcastId rather than the
            // podcast model.
            when (safeCurrentItem) {
                is EpisodeHighlight -> navigateToEpisode(safeCurrentItem.episode.id)
                is PodcastHighlight -> navigateToPodcast(safeCurrentItem.episode.podcastId)
            }

            // Logged after navigation for both item types, using the whole list for context.
            analytics.trackHomeEvent(safeCurrentItem, items)
        }
    }

    // Toggles the card expansion without a ripple.
    val infoSectionClickableModifier = Modifier.clickableNoRipple {
        // Toggling also changes the auto-swipe isEnabled flag, so an expanded card stops the
        // timer.
        isCardExpanded = !isCardExpanded
    }

    // Keyed on isCurrentPageInPlayer so the lambda switches between pause and play as the player
    // state changes.
    val onPlayClick: () -> Unit = remember(isCurrentPageInPlayer, currentItem, items) {
        {
            // Nothing happens when there is no current item.
            currentItem?.let { safeCurrentItem ->
                if (isCurrentPageInPlayer) {
                    // The card being shown is what the player is running, so the button pauses it.
                    pause()
                    analytics.trackPause(safeCurrentItem, items)
                } else {
                    // Otherwise the card's episode starts; a podcast highlight carries its own
                    // episode.
                    playEpisode(safeCurrentItem.episode)
                    analytics.trackPlay(safeCurrentItem, items)
                }
            }
        }
    }

    // One handler for the more button that flips the sheet flag and logs the click for the given
    // item.
    val onControlSectionMoreClick = remember(items) {
        { item: HighlightCarouselItem ->
            isBottomSheetOpen = !isBottomSheetOpen
            analytics.trackHomeEvent(item, items)
        }
    }

    // Wraps the follow toggle so ControlSection gets a stable function.
    val onToggleFollowClick: (PodcastHighlight) -> Unit = remember {
        { podcastHighlight: PodcastHighlight -> toggleFollowPodcast(podcastHighlight) }
    }

    // Wraps the save callback; the same callback is used to save and to remove a saved episode.
    val onSaveClick: (EpisodeUIModel) -> Unit = remember {
        { episode: EpisodeUIModel -> addEpisodeToSaved(episode) }
    }

    // Keyed on currentItem, so the add button always acts on the visible card.
    val onControlSectionAddClick: () -> Unit = remember(currentItem, items) {
        val safeCurrentItem = currentItem
        // Analytics read the flag from before the call: an episode already saved logs a
        // remove-save event, otherwise a save event.
        val onAddClick: () -> Unit = {
            when (safeCurrentItem) {
                is EpisodeHighlight -> {
                    onSaveClick(safeCurrentItem.episode)
                    if (safeCurrentItem.isEpisodeSaved == true) {
                        analytics.trackEpisodeRemoveSave(safeCurrentItem, items)
                    } else {
                        analytics.trackEpisodeSave(safeCurrentItem, items)
                    }
                }

                is PodcastHighlight -> {
                    // For podcasts the same rule holds: followed before the toggle logs unfollow,
                    // otherwise follow.
                    onToggleFollowClick(safeCurrentItem)
                    if (safeCurrentItem.isPodcastFollowed == true) {
                        analytics.trackPodcastUnfollow(safeCurrentItem, items)
                    } else {
                        analytics.trackPodcastFollow(safeCurrentItem, items)
                    }
                }

                else -> Unit
            }
        }
        // The remembered value is the lambda built above.
        onAddClick
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A single card shows the first item's title in uppercase above the container.
        if (!canSwipe) {
            // Title for a single highlight
            VerticalSpacer(12.dp)
            IxmevoText(
                text = items.first().title.toString().uppercase(),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.14.sp,
                fontWeight = FontWeight(500),
                color = ixmevo_soft_white,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Start,
            )
            VerticalSpacer(8.dp)
        }

        // The rounded container holding the background and the card content.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(40.dp))
                .border(
                    0.5.dp,
                    ixmevo_licorice,
                    RoundedCornerShape(40.dp),
                ),
        ) {
            // Crossfades the background over 700 ms whenever the current card's image URL changes.
            Crossfade(
                targetState = currentItem?.imageUrl,
                animationSpec = tween(700),
                label = "Blurred background image",
            ) {
                // Modifier.blur only takes effect from Android 12 (API 31), so older devices get a
                // plain colored box.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The cover image, scaled by 1.5 and blurred, fills the rounded container as a
                    // backdrop.
                    IxmevoAsyncImage(
                        imageUrl = it.orEmpty(),
                        modifier = Modifier
                            .scale(1.5f)
                            .fillMaxWidth()
                            .graphicsLayer {
                                // Offscreen compositing renders the blurred layer into its own
                                // buffer before it is drawn.
                                compositingStrategy = CompositingStrategy.Offscreen
                            }
                            .heightIn(min = containerHeight)
                            .blur(150.dp),
                        contentScale = ContentScale.FillWidth,
                        alignment = Alignment.Center,
                    )

                    // A vertical gradient over the blurred image, from the first color at the top
                    // to the second at the bottom, so the text below stays readable.
                    Box(
                        modifier = Modifier
                            .scale(1.5f)
                            .fillMaxWidth()
                            .graphicsLayer {
                                compositingStrategy = CompositingStrategy.Offscreen
                            }
                            .heightIn(min = containerHeight)
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color(0x000E1014),
                                        Color(0xFF0E1014),
                                    ),
                                ),
                            ),
                    )
                } else {
                    // Fallback background for devices below Android 12, with the same border as
                    // the container.
                    Box(
                        modifier = Modifier
                            .scale(1.5f)
                            .fillMaxWidth()
                            .background(color = ixmevo_cinder)
                            .heightIn(min = containerHeight)
                            .border(
                                0.5.dp,
                                ixmevo_licorice,
                                RoundedCornerShape(40.dp),
                            ),
                    )
                }
            }

            // SpaceBetween pushes the controls to the bottom of the container's minimum height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = containerHeight),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    VerticalSpacer(24.dp)

                    // Pager
                    PagerCarousel(
                        infiniteList,
                        pagerState,
                        isCardExpanded,
                        onCoverClick,
                        { item: HighlightCarouselItem -> analytics.trackImpression(item, items) },
                    )

                    if (canSwipe) {
                        VerticalSpacer(24.dp)

                        // Pager indicator
                        AnimatedPagerIndicator(
                            items.size,
                            pagerState.currentPage % items.size,
                            autoScrollProgressProvider = remember(timerState) { { timerState.value } },
                        )
                    }

                    // Info column that also steers the pager via swipeToControlPager with the same
                    // state and scope.
                    Column(
                        modifier = Modifier.fillMaxWidth().swipeToControlPager(pagerState, scope),
                    ) {
                        VerticalSpacer(24.dp)

                        // Info
                        currentItem?.let {
                            // Flags the standalone case when there is one item and it is a
                            // podcast, so the row shows categories instead of the date.
                            InfoSection(
                                it,
                                isCardExpanded,
                                infoSectionClickableModifier,
                                !canSwipe && currentItem is PodcastHighlight,
                            )
                            VerticalSpacer(16.dp)
                        }
                    }
                }

                // Control column, also tied to the pager through swipeToControlPager.
                Column(
                    modifier = Modifier.fillMaxWidth().swipeToControlPager(pagerState, scope),
                ) {
                    // Control
                    currentItem?.let {
                        // Controls are drawn only when the view model has a playback entry for
                        // this page, so they are missing until initItems fills the list.
                        currentPlaybackItem?.let { playbackItem ->
                            ControlSection(
                                it,
                                onControlSectionMoreClick,
                                onControlSectionAddClick,
                                isCurrentPageInPlayer,
                                onPlayClick,
                                playButtonUiState,
                                playbackItem.playbackProgress,
                            )
                        }

                        // The bottom spacer is added whenever there is a current item, even
                        // without a playback entry.
                        VerticalSpacer(18.dp)
                    }
                }
            }
        }
    }

    // Bottom sheet
    if (isBottomSheetOpen) {
        // The dismiss lambda only closes the flag; the more button toggles it open.
        ModalBottomSheetMenu(
            moreButtonActionSheetItems,
            bottomSheetState,
            remember { { isBottomSheetOpen = false } },
        )
    }
}

// Horizontal pager of highlight covers whose size and corner radius animate with the card state.
@Composable
private fun PagerCarousel(
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
    pagerState: PagerState,
    isCardExpanded: Boolean,
    onCoverClick: Modifier,
    trackImpression: (HomeFeedItemUi.HighlightCarouselItem) -> Unit
) {
    // The cover shrinks from 240 dp to 104 dp when the card expands, making room for the full
    // paragraph.
    val animatableImageSize by animateDpAsState(
        targetValue = if (isCardExpanded) 104.dp else 240.dp,
        label = "Animatable image size"
    )
    // Corner radius goes from 24 dp to 10 dp along with the size.
    val animatableCorner by animateDpAsState(
        targetValue = if (isCardExpanded) 10.dp else 24.dp,
        label = "Animatable corner radius"
    )


    // Gets the tripled list, so each key joins type, episode id and page index to stay distinct
    // for repeated items.
    HorizontalPager(
        state = pagerState,
        key = { index ->
            val item = items.getOrNull(index)
            "${item?.type}: ${item?.episode?.id}, index: $index"
        }
    ) { currentPage ->
        // Pages wrap around the item list
        val pageData = items.getOrNull(currentPage % items.size)
        // Pages without an item get an empty URL.
        val imageUrl = pageData?.imageUrl ?: ""

        // Centers each cover horizontally in its page.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Reports an impression for this page's item through the callback; pages without data
            // report nothing.
            ImpressionAnalyticsItem({ pageData?.let { trackImpression(it) } }) {
                // Every cover shares the one onCoverClick modifier, which acts on the current item
                // and not on the page drawn here.
                CoverArtView(
                    fullUrl = imageUrl,
                    contentDescription = null,
                    width = animatableImageSize,
                    cornerRadius = animatableCorner,
                    progress = 0,
                    modifier = onCoverClick
                )
            }
        }
    }
}

// Lays out the label, the categories or publish date, the headline and the paragraph
// of a highlight card, with an expandable paragraph and a "less" or "more" toggle.
@Composable
private fun InfoSection(
    currentItem: HomeFeedItemUi.HighlightCarouselItem,
    isCardExpanded: Boolean,
    onTextClick: Modifier,
    isStandalonePodcastCard: Boolean
) {
    // Crossfades between cards over 700 ms, using the same duration as the background image.
    Crossfade(targetState = currentItem, animationSpec = tween(700), label = "Info section") { item ->
        Column(
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    end = 24.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The label is chosen by highlight type from string resources.
            val label = when (item) {
                is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> stringResource(R.string.episode)
                is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> stringResource(R.string.podcast)
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Standalone podcast layout: label, dot, then categories.
                if (isStandalonePodcastCard && item is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) {
                    IxmevoText(
                        text = label,
                        color = ixmevo_white_alpha_80,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )
                    HorizontalSpacer(4.dp)
                    IxmevoIcon(
                        resource = R.drawable.ic_ellipse,
                        modifier = Modifier.size(2.dp),
                        tint = ixmevo_white_alpha_80
                    )
                    HorizontalSpacer(4.dp)
                    // Premium categories are dropped and the rest are joined with commas on one
                    // line.
                    IxmevoText(
                        text = item.podcast?.categories?.filterOutPremium()?.map { it.name }?.joinToString(", ").toString(),
                        color = ixmevo_white_alpha_80,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        maxLines = 1,
                        textAlign = TextAlign.Start
                    )
                }
                else {
                    // Default layout: published date, dot, then the type label.
                    IxmevoText(
                        text = item.publishedDate.toString(),
                        color = ixmevo_white_alpha_80,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )

                    HorizontalSpacer(4.dp)
                    IxmevoIcon(
                        resource = R.drawable.ic_ellipse,
                        modifier = Modifier.size(2.dp),
                        tint = ixmevo_white_alpha_80
                    )
                    HorizontalSpacer(4.dp)

                    IxmevoText(
                        text = label,
                        color = ixmevo_white_alpha_80,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }

            // Headline is kept to one line.
            VerticalSpacer(4.dp)
            IxmevoText(
                text = item.headline.toString(),
                color = ixmevo_soft_white,
                fontWeight = FontWeight.W500,
                fontSize = 14.sp,
                fontFamily = fontsGarnett,
                letterSpacing = 0.14.sp,
                lineHeight = 22.sp,
                maxLines = 1,
                textAlign = TextAlign.Start,
            )
            VerticalSpacer(4.dp)
            // More text exists only when collapsed and the paragraph is over 100 characters; an
            // 80-character paragraph shows in full with no suffix.
            val hasMoreText = item.paragraph.toString().length > 100 && !isCardExpanded
            // The passed modifier makes the paragraph the expand/collapse target, and
            // animateContentSize smooths the height change; lines are capped at 11 expanded and 2
            // collapsed.
            IxmevoText(
                text = buildAnnotatedString {
                    // Collapsed text is cut to its first 100 characters; a 250-character paragraph
                    // shows characters 1 to 100.
                    append(if (isCardExpanded) item.paragraph.toString() else item.paragraph.toString().take(100))
                    // Expanded text gets a bold "less" after a space, which also shows that a tap
                    // collapses it.
                    if (isCardExpanded) {
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = ixmevo_white,
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            append(stringResource(R.string.less).lowercase())
                        }

                    } else if (hasMoreText) {
                        // Truncated text gets an ellipsis and a bold "more".
                        append("... ")
                        withStyle(
                            SpanStyle(
                                color = ixmevo_white,
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            append(stringResource(R.string.more).lowercase())
                        }
                    }
                },
                color = ixmevo_white_alpha_80,
                fontWeight = FontWeight.W400,
                fontSize = 11.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.sp,
                fontFamily = fonts,
                modifier = Modifier
                    .animateContentSize()
                    .then(onTextClick),
                maxLines = if (isCardExpanded) 11 else 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Lays out the bottom controls of a card: the play waveform button on the left and the more and
 * save/follow buttons on the right. Episode highlights use PlayButtonMode.Standard and podcast
 * highlights use PlayLatest, and the click handlers are passed straight through.
 */
@Composable
private fun ControlSection(
    item: HomeFeedItemUi.HighlightCarouselItem,
    onMoreClick: (HomeFeedItemUi.HighlightCarouselItem) -> Unit,
    onAddClick: () -> Unit,
    isCurrentItemPlaying: Boolean,
    onPlayClick: () -> Unit,
    playbackState: PlaybackState,
    playbackProgress: PlaybackProgressState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bottom Left: Play Button
        // For podcast highlights, auto-select latest episode for behavior
        val buttonMode = when (item) {
            is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> PlayButtonMode.Standard
            is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> PlayButtonMode.PlayLatest
        }
        // Duration comes from the card; playing, state and progress come from the parent and the
        // view model's entry for this page.
        PlayWaveformButton(duration = item.episodeDuration,
            onClick = onPlayClick,
            isPlaying = isCurrentItemPlaying,
            mode = buttonMode,
            state = playbackState,
            playbackProgress = playbackProgress)

        // Bottom Right: More and Add buttons
        MoreDotsAndFollowButtons(
            item = item,
            onMoreClick = onMoreClick,
            onAddClick = onAddClick
        )
    }
}

/**
 * Draws the more button and the save/follow toggle for a card. The toggle reads isEpisodeSaved for
 * episodes and isPodcastFollowed for podcasts; only true shows the untinted ic_added icon, while
 * false or null shows ic_add tinted white, and both call onAddClick.
 */
@Composable
private fun MoreDotsAndFollowButtons(
    item: HomeFeedItemUi.HighlightCarouselItem,
    onMoreClick: (HomeFeedItemUi.HighlightCarouselItem) -> Unit,
    onAddClick: () -> Unit
) {
    // Keeps 8 dp between the more and add buttons.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // More button
        IxmevoIconButton(
            resource = R.drawable.ic_more,
            tint = ixmevo_white,
            onClick = { onMoreClick(item) },
            modifier = Modifier
                .size(24.dp)
                .padding(0.dp)
        )

        // Follow/Save button
        val isSaved = when (item) {
            is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight ->
                item.isEpisodeSaved
            is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight ->
                item.isPodcastFollowed
        }
        // A null flag is treated as not saved.
        if (isSaved == true) {
            // Added button (don't apply tints, original colors)
            IxmevoIconButton(
                resource = R.drawable.ic_added,
                tint = Color.Unspecified,
                onClick = onAddClick,
                modifier = Modifier
                    .size(24.dp)
                    .padding(0.dp)
            )
        } else {
            // Not saved yet - show ic_add (tinted default style)
            IxmevoIconButton(
                resource = R.drawable.ic_add,
                tint = ixmevo_white,
                onClick = onAddClick,
                modifier = Modifier
                    .size(24.dp)
                    .padding(0.dp)
            )
        }
    }
}

/**
 * Previews six copies of one episode card, which takes the looping, auto-swiping path.
 */
@Composable
private fun PreviewEpisode() {
 // The player reports Pair(1, true) with no current episode, so no card counts as in the player.
 HighlightComponentLayout(
  listOf(previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard, previewEpisodeCard),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  { null },
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}

/**
 * Previews six copies of one podcast card through the looping path.
 */
@Composable
private fun PreviewPodcast() {
 HighlightComponentLayout(
  listOf(previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard, previewPodcastCard),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  { null },
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}

/**
 * Previews a single podcast card, the standalone case with the title header, no indicator and the
 * category row.
 */
@Composable
private fun PreviewStandalone() {
 // One item sets canSwipe to false, so the pager count is 1 and auto-swipe stays off.
 HighlightComponentLayout(
  listOf(previewPodcastCard,),
  { _ ->},
  {},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  { _ ->},
  null,
  Pair(1, true),
  { _ ->},
  { null },
  mutableMapOf<String, EpisodeDownloadState>(),
  { _, _ ->},
  "",
    homeAnalytics("", 1, 1, "")
 )
}
