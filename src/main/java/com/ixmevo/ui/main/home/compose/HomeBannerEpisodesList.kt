/*
 * Renders two kinds of home-screen episode lists in Compose. HomeBannerEpisodesList lays out
 * HomeBannerEpisodeCard rows in a LazyColumn. Each of those cards reads the player's current
 * episode and playback state, writes the result into the episode's isPlaying flag, and then picks
 * a play or pause icon. Tapping the icon either starts playback with a queue built from the whole
 * list or pauses the player, and logs a matching analytics event. EpisodesListLayoutNew draws an
 * optional header and then an EpisodeCard for each feed episode in a plain Column, with impression
 * tracking around each card. Tapping one of those cards navigates to an id parsed from the
 * episode's destination.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.grey_middle
import com.ixmevo.shared.theme.ixmevo_gray_alpha_20
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.main.home.composeV2.ExploreHeaderText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import com.ixmevo.shared.feature.home.idInDestination

/**
 * Each item gets the whole episodes wrapper as well as its own episode, so a play tap can queue
 * the entire list and not just one episode.
 */
@Composable
fun HomeBannerEpisodesList(
    episodes: ImmutableListWrapper<EpisodeUIModel>,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (podcastId: Long) -> Unit,
    episodeAnalytics: EpisodeAnalyticsLoggerFacade
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The key joins the episode id with its position, so two entries with the same id still
        // get distinct keys. For example, id 42 at index 3 gives "home_banner_episode_42_3". A
        // moved item gets a new key.
        itemsIndexed(
            items = episodes.items,
            key = { index, episode -> "home_banner_episode_${episode.id}_$index" },
        ) { index, episode ->
            HomeBannerEpisodeCard(
                episode = episode, // important to pass entire list of episodes.items
                // it will be used when creating initializePlayerAndPlay Queue
                episodes = episodes,
                playerViewModel = playerViewModel,
                playerStatesViewModel = playerStatesViewModel,
                navigate = navigate,
                episodeAnalytics = episodeAnalytics,
                index = index
            )
        }
    }
}

/**
 * When episodes is null, a play tap starts an empty queue and analytics receives -1 as the item
 * count. The index argument is used only for analytics.
 */
@Composable
internal fun HomeBannerEpisodeCard(
    episode: EpisodeUIModel,
    episodes: ImmutableListWrapper<EpisodeUIModel>?,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (Long) -> Unit,
    episodeAnalytics: EpisodeAnalyticsLoggerFacade,
    index: Int
) {
    // A tap anywhere on the row passes episode.id to navigate. The play icon has its own
    // clickable, which handles taps on the icon instead of the row's handler.
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)
            .fillMaxWidth()
            .background(grey_middle)
            .clickable { navigate.invoke(episode.id) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 100dp box minus 16dp of padding on each side leaves 68dp for the artwork. The border
        // and rounded clip are applied inside that padding.
        AsyncImage(
            model = episode.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            placeholder = painterResource(R.drawable.loading_state),
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
                .padding(16.dp)
                .border(
                    width = 0.5.dp,
                    color = ixmevo_gray_alpha_20,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
        )
        // Weight 1 gives the text column whatever width the artwork and play icon leave over, so
        // long titles ellipsize rather than pushing the icon out of the row.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When the episode is premium, the tag sits in the same row before the podcast
                // title.
                if (episode.isPremium) {
                    PremiumTag(modifier = Modifier.padding(end = 8.dp, bottom = 4.dp))
                }
                Text(
                    text = episode.podcastTitle,
                    modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp,
                    )
                )
            }

            // The episode title wraps onto at most two lines before it is ellipsized.
            Text(
                text = episode.title,
                modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fonts,
                    letterSpacing = (-0.02).sp,
                    lineHeight = 18.sp,
                )
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The episode_date resource is formatted with the date and the duration as its two
                // arguments.
                Text(
                    text = stringResource(
                        id = R.string.episode_date,
                        episode.dateFormatted,
                        episode.durationSeparated
                    ),
                    modifier = Modifier
                        .padding(end = 16.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp,
                    )
                )
            }
        }

        // Collecting the flow as state recomposes this card each time the current episode changes.
        // The value may be null when nothing is loaded.
        val currentPlaying by playerViewModel.currentPlaying.collectAsState()
        // This stays null until the LiveData first emits. Only its second component is read below,
        // as the playing flag.
        val playerStates by playerStatesViewModel.playerStates.observeAsState()

        // This runs during composition and mutates the shared model so the icon and click handler
        // below see the current state. If this card's episode is the one loaded, isPlaying follows
        // the player and falls back to false before any state arrives. If another episode is
        // loaded, a stale true is cleared.
        episode.apply {
            if (currentPlaying?.id == id) {
                isPlaying = playerStates?.second ?: false
            } else if (isPlaying) {
                isPlaying = false
            }
        }

        // The icon is chosen after the sync above, so it reflects the player's state rather than
        // whatever flag the model arrived with.
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (!episode.isPlaying) {
                    R.drawable.ic_play_icon_v2
                } else {
                    R.drawable.ic_pause_icon
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .clip(CircleShape)
                .clickable {
                    // isPlaying decides the action. False starts playback with a queue, and true
                    // pauses.
                    if (!episode.isPlaying) {
                        // The queue is a reversed view of the list, so the start index refers to
                        // reversed positions. For [A, B, C], tapping A gives the queue [C, B, A]
                        // with start index 2. A null list gives an empty queue and a start index
                        // of -1.
                        val playerList = episodes?.items?.asReversed() ?: emptyList()
                        val startId = playerList.indexOfFirst { it.id == episode.id }
                        playerViewModel.initializePlayerAndPlay(
                            episode = episode,
                            screenName = "Episode Home",
                            queueMode = AutomaticQueueFetcher.Mode.HomeBannerList(
                                queue = playerList,
                                currentEpisodeIndex = startId,
                                currentEpisodeId = episode.id
                            )
                        )
                        // The event logs this card's position in the original, unreversed list,
                        // and an item count of -1 when no list was given.
                        episodeAnalytics.clickEpisodePlay(
                            itemsCount = episodes?.size ?: -1,
                            itemsIndex = index,
                            podcastId = episode.podcastId,
                            episodeId = episode.id,
                            screenName = "Banner with Episode List"
                        )
                    } else {
                        // Pausing only calls pause. The next recomposition then clears isPlaying
                        // from the player state.
                        playerViewModel.pause()
                        episodeAnalytics.clickEpisodePause(
                            itemsCount = episodes?.size ?: -1,
                            itemsIndex = index,
                            podcastId = episode.podcastId,
                            episodeId = episode.id,
                            screenName = "Banner with Episode List"
                        )
                    }
                }
        )
    }
}

/**
 * The header is emitted before the Column and directly into the caller's layout. Because the cards
 * sit in a plain Column rather than a lazy list, every card is composed at once.
 */
@Composable
fun EpisodesListLayoutNew(
    title: String? = null,
    episodes: ImmutableListWrapper<HomeFeedItemUi.Episode>?,
    helper: Analytics.Helper,
    analyticsId: String,
    navigate: (podcastId: Long, fromHome: Boolean, componentId: String) -> Unit,
) {
    title?.let {
        ExploreHeaderText(
            header = it,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
        )
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // When episodes is null, nothing but the header is drawn. Every card reports an impression
        // with its own index and the total count.
        episodes?.items?.forEachIndexed { index, episode ->
            ImpressionAnalyticsItem(
                onImpression = {
                    helper.trackHomeComponentImpression(
                        componentType = analyticsId,
                        itemsCount = episodes.size,
                        itemIndex = index,
                        episodeId = episode.id,
                        episodeName = episode.title
                    )
                }
            ) {
                // The list size is passed as count so that click tracking can report the card's
                // position out of the total.
                EpisodeCard(
                    index = index,
                    count = episodes.size,
                    episode = episode,
                    helper = helper,
                    analyticsId = analyticsId,
                    navigate = navigate
                )
            }
        }
    }
}

/**
 * Each nullable text field falls back to an empty string, and the index doubles as the automation
 * locator for the card.
 */
@Composable
private fun EpisodeCard(
    index: Int,
    count: Int,
    episode: HomeFeedItemUi.Episode,
    helper: Analytics.Helper,
    analyticsId: String,
    navigate: (podcastId: Long, fromHome: Boolean, componentId: String) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)
            .background(grey_middle)
            .fillMaxWidth()
            .clickable {
                // This event is logged on every tap, before the destination is checked. A tap that
                // never navigates is still counted.
                helper.trackEvent(analyticsId)
                // When the destination is null, nothing happens after the event above.
                episode.destination?.let {
                    // With no digits, or a value that does not fit in a Long, no navigation follows.
                    val episodeId = idInDestination(it) ?: return@let
                    helper.trackHomeScreenEvent(
                        episodeId = episodeId,
                        itemIndex = index,
                        itemCount = count
                    )
                    // fromHome is always true here, and the analytics id is forwarded as the
                    // component id.
                    navigate(episodeId, true, analyticsId)
                }
            }
            .accessibilityId(
                contentDescriptionBuilder = ContentDescription(
                    accessibilityIdString = episode.title ?: "",
                    automationTestsLocator = Locators.episodeCard(index)
                ),
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The artwork box is identical to the banner card's: 68dp of artwork inside 16dp of
        // padding, with a bordered, rounded clip.
        AsyncImage(
            model = episode.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            placeholder = painterResource(R.drawable.loading_state),
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
                .padding(16.dp)
                .border(
                    width = 0.5.dp,
                    color = ixmevo_gray_alpha_20,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
        )
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // isPremium is nullable, so both null and false hide the tag.
                if (episode.isPremium == true) PremiumTag(modifier = Modifier.padding(end = 8.dp, bottom = 4.dp))
                Text(
                    text = episode.podcastTitle ?: "",
                    modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp,
                    )
                )
            }

            Text(
                text = episode.title ?: "",
                modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fonts,
                    letterSpacing = (-0.02).sp,
                    lineHeight = 18.sp,
                )
            )
            // A missing date or duration is formatted into the resource as an empty string instead
            // of being left out.
            Text(
                text = stringResource(
                    id = R.string.episode_date,
                    episode.dateFormatted ?: "",
                    episode.durationSeparated ?: ""
                ),
                modifier = Modifier
                    .padding(end = 16.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                style = TextStyle(
                    color = ixmevo_silver,
                    fontSize = 12.sp,
                    fontFamily = fonts,
                    letterSpacing = (-0.01).sp,
                    lineHeight = 13.sp,
                )
            )
        }

    }
}
