/*
 * Jetpack Compose rows for episodes on the home screen, in two variants that share one layout:
 * 100dp artwork, a podcast line with an optional premium tag, a title of up to two lines, and a
 * date and duration line. The fetched-episode path lays cards out lazily. Each card observes the
 * player's current item and play state to choose a play or pause icon, and to either start
 * playback of the whole list or pause. The home-feed path composes every card eagerly under an
 * optional header. Each card there records analytics and navigates using a numeric id taken from
 * the item's destination string.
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixmevo.R
import com.ixmevo.events.Analytics
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.main.home.model.HomeFeedItemUi
import com.ixmevo.ui.player.PlayerStatesViewModel
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.ui.theme.MainHeader
import com.ixmevo.ui.theme.fonts
import com.ixmevo.ui.theme.grey_middle
import com.ixmevo.ui.theme.ixmevo_gray_alpha_20
import com.ixmevo.ui.theme.ixmevo_silver
import com.ixmevo.ui.theme.ixmevo_soft_white

/**
 * Items are keyed by episode.id, so Compose keeps a card's state tied to its episode when the list
 * changes; two episodes with the same id would break this, because LazyColumn requires unique
 * keys. The whole wrapper is passed into every card so that a tap on play can hand the full list
 * to the player.
 */
@Composable
fun ListOfFetchedEpisodes(
    episodes: ImmutableListWrapper<EpisodeUIModel>,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (Long) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), content = {
        itemsIndexed(episodes.items, key = { _, episode -> episode.id }) { index, episode ->
            FetchedEpisodeCard(episode, episodes, playerViewModel, playerStatesViewModel, navigate)
        }
    })
}

/**
 * When episodes is null, a tap on play still starts this episode but passes an empty list to the
 * player.
 */
@Composable
fun FetchedEpisodeCard(
    episode: EpisodeUIModel,
    episodes: ImmutableListWrapper<EpisodeUIModel>?,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (Long) -> Unit
) {
    // The play icon further down has its own clickable, so taps on it run the playback handler;
    // taps anywhere else on the row navigate with the episode id.
    Row(modifier = Modifier
        .padding(top = 4.dp, bottom = 4.dp)
        .fillMaxWidth()
        .background(grey_middle)
        .clickable { navigate.invoke(episode.id) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The modifiers apply in order: the 100dp box minus 16dp padding on each side leaves a
        // 68dp image, and the border and clip outline that 68dp area rather than the full box.
        AsyncImage(
            model = episode.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
                .padding(16.dp)
                .border(0.5.dp, ixmevo_gray_alpha_20, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(R.drawable.loading_state),
            contentScale = ContentScale.Fit
        )

        // weight(1f) gives the text column all the width left between the artwork and the play
        // icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (episode.isPremium) {
                    PremiumTag(modifier = Modifier.padding(end = 8.dp, bottom = 4.dp))
                }

                Text(
                    modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                    text = episode.podcastTitle,
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            // The title wraps to at most two lines, then ends with an ellipsis.
            Text(
                modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                text = episode.title,
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fonts,
                    letterSpacing = (-0.02).sp,
                    lineHeight = 18.sp
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.padding(end = 16.dp),
                    text = stringResource(
                        R.string.episode_date,
                        episode.dateFormatted,
                        episode.durationSeparated
                    ),
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }

        // Each card subscribes to both LiveData streams on its own; either value stays null until
        // its LiveData has emitted.
        val currentPlaying = playerViewModel.currentPlaying.observeAsState()
        val playerIsPlaying = playerStatesViewModel.playerStates.observeAsState()

        // The derived flag is written back onto the model so that the icon choice and the click
        // handler below read the same state. For example, if the current item has id 7 and
        // playerStates.second is true, card 7 shows pause. Card 8 is reset to false and shows
        // play. A null play state counts as not playing.
        if (currentPlaying.value != null && currentPlaying.value?.id == episode.id) {
            episode.isPlaying = playerIsPlaying.value?.second ?: false
        } else if (episode.isPlaying) {
            episode.isPlaying = false
        }

        Image(
            imageVector = ImageVector.vectorResource(
                if (!episode.isPlaying) {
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
                    // asReversed hands the player the list in reverse order, so [A, B, C] arrives
                    // as [C, B, A]. The string is passed as a fixed source label.
                    if (!episode.isPlaying) {
                        playerViewModel.initializePlayerAndPlay(
                            episode.id,
                            episodes?.items?.asReversed()
                                ?: emptyList(), "Episode Home"
                        )
                    } else {
                        // Only pauses; the icon switches back once playerStates emits again and
                        // the card recomposes.
                        playerViewModel.pause()
                    }
                }
        )
    }
}

/**
 * Not lazy: every item is composed at once inside a Column. This suits short feed sections, not
 * long lists. A null title leaves out the header, and null episodes leave only the header.
 */
@Composable
fun EpisodesListLayoutNew(
    title: String? = null,
    episodes: ImmutableListWrapper<HomeFeedItemUi.Episode>?,
    helper: Analytics.Helper,
    navigate: (Long, Boolean, String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        title?.let {
            MainHeader(
                text = title,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
                color = ixmevo_soft_white
            )
        }

        // The index and total size go to each card so that analytics can record the card's
        // position within the section.
        episodes?.items?.forEachIndexed { index, episode ->
            EpisodeCard(index, episodes.size, episode, helper, navigate)
        }
    }
}

/**
 * Unlike FetchedEpisodeCard, this card has no playback control; its only interaction is the tap
 * that records analytics and navigates.
 */
@Composable
fun EpisodeCard(
    index: Int,
    count: Int,
    episode: HomeFeedItemUi.Episode,
    helper: Analytics.Helper,
    navigate: (Long, Boolean, String) -> Unit
) {
    Row(modifier = Modifier
        .padding(top = 4.dp, bottom = 4.dp)
        .background(grey_middle)
        .fillMaxWidth()
        .clickable {
            // This generic event is sent on every tap, even when the destination turns out to be
            // missing or unusable below.
            helper.trackEvent("ListOfEpisodes")

            episode.destination?.let { destination ->
                val filteredDest = destination.filter { it.isDigit() }.toLongOrNull() ?: return@let
                // Records the parsed id with the card's position, for example index 2 of count 5;
                // the third argument is always null here.
                helper.trackHomeScreenEvent(
                    "ListOfEpisodes",
                    filteredDest,
                    null,
                    index,
                    count
                )
                // The boolean is always true and the tag always "ListOfEpisodes" for cards from
                // this list.
                navigate.invoke(filteredDest, true, "ListOfEpisodes")
            }
        }
        .semantics {
            // The description embeds the card's position, for example "EpisodeCard(index = 2)", so
            // accessibility or UI queries can find a specific card.
            contentDescription = "EpisodeCard(index = $index)"
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        AsyncImage(
            model = episode.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
                .padding(16.dp)
                .border(0.5.dp, ixmevo_gray_alpha_20, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(R.drawable.loading_state),
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // isPremium is nullable here, so the tag shows only when it is explicitly true.
                if (episode.isPremium == true) {
                    PremiumTag(modifier = Modifier.padding(end = 8.dp, bottom = 4.dp))
                }

                // Missing fields on the feed item fall back to empty text instead of failing.
                Text(
                    modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                    text = episode.podcastTitle ?: "",
                    style = TextStyle(
                        color = ixmevo_silver,
                        fontSize = 12.sp,
                        fontFamily = fonts,
                        letterSpacing = (-0.01).sp,
                        lineHeight = 13.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            Text(
                modifier = Modifier.padding(end = 16.dp, bottom = 4.dp),
                text = episode.title ?: "",
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fonts,
                    letterSpacing = (-0.02).sp,
                    lineHeight = 18.sp
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
            )

            // Missing date or duration values are passed as empty strings into the episode_date
            // format, so the line still renders.
            Text(
                modifier = Modifier.padding(end = 16.dp),
                text = stringResource(
                    R.string.episode_date,
                    episode.dateFormatted ?: "",
                    episode.durationSeparated ?: ""
                ),
                style = TextStyle(
                    color = ixmevo_silver,
                    fontSize = 12.sp,
                    fontFamily = fonts,
                    letterSpacing = (-0.01).sp,
                    lineHeight = 13.sp
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}
