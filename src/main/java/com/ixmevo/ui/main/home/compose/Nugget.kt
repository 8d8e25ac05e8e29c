/*
 * Renders a home-feed section as a titled, horizontally scrolling row of episode groups, each
 * group a column of clickable episode cards. PodcastNuggets draws the section headers and one
 * NuggetEpisodeList per group. NuggetEpisodeList wraps each card in impression tracking and gives
 * it a position counted across all groups. NuggetEpisode builds one click handler that logs the
 * tap, reads a show id from the episode's destination and navigates; both the image and the title
 * call it.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.grey_middle
import com.ixmevo.shared.theme.light_grey
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.ui.common.scrollbar
import com.ixmevo.shared.ui.compose.SubHeaderGrey
import com.ixmevo.ui.common.wrapAsImmutable
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.main.home.composeV2.ExploreHeaderText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import com.ixmevo.shared.feature.home.idInDestination

@Composable
fun PodcastNuggets(
    item: HomeFeedSectionUi.PodcastNuggets,
    helper: Analytics.Helper,
    navigate: (showId: Long, promoted: Boolean, path: String) -> Unit
) {

    // The same state drives both the scrollbar modifier and the LazyRow, so the knob follows the
    // row's scroll position.
    val state = rememberLazyListState()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null subtitle or title shows as empty text rather than being left out, so the header
        // spacing stays the same.
        SubHeaderGrey(item.subTitle ?: "", modifier = Modifier.padding(start = 16.dp, end = 16.dp))
        ExploreHeaderText(
            header = item.title ?: "",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 0.dp),
        )

        LazyRow(
            modifier = Modifier.scrollbar(
                state,
                horizontal = true,
                knobColor = light_grey,
                trackColor = ixmevo_woodsmoke,
                padding = 16.dp
            ),
            state = state
        ) {
            val lists = item.episodeLists ?: listOf()
            // Keys are list positions, not group identity, so they stay unique even when two
            // groups are equal, but a reordered list reuses each slot's state for whatever group
            // now sits at that position.
            itemsIndexed(lists, key = { index, _ -> index }) { _, nugget ->
                NuggetEpisodeList(item, nugget, helper, navigate)
            }
        }
    }
}

@Composable
fun NuggetEpisodeList(
    item: HomeFeedSectionUi.PodcastNuggets,
    episodes: HomeFeedSectionUi.ListOfEpisodes?,
    helper: Analytics.Helper,
    navigate: (showId: Long, promoted: Boolean, path: String) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The premium tag is drawn for every group, whatever its content.
            PremiumTag(Modifier.padding(start = 8.dp, end = 4.dp))
            SubHeaderGrey(
                text = episodes?.title ?: "",
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        // The remembered values below are created once per episode in this group, and the keys
        // decide when each is recomputed.
        episodes?.episodes?.forEach { episode ->
            val allEpisodes = remember(item.episodeLists) {
                // Flattens every group into one list so that positions run across the whole
                // section: with groups of 3 and 2 episodes, the second group's first episode gets
                // index 3.
                item.episodeLists?.flatMap { it.episodes ?: listOf() } ?: listOf()
            }

            // indexOf compares by equality, so if two equal episodes appear, both report the
            // position of the first one.
            val index = remember(allEpisodes, episode) { allEpisodes.indexOf(episode) }
            val allEpisodesWrapper = remember(allEpisodes) { allEpisodes.wrapAsImmutable() }

            // The count reported here is the number of groups, while the click event in
            // NuggetEpisode reports the number of episodes across all groups.
            ImpressionAnalyticsItem(onImpression = {
                helper.trackHomeComponentImpression(
                    item.analyticsId,
                    item.episodeLists?.size,
                    index,
                    podcastId = episode.id,
                    episodeName = episode.title
                )
            }) {
                NuggetEpisode(
                    analyticsId = item.analyticsId,
                    analyticsIndex = index,
                    allEpisodes = allEpisodesWrapper,
                    episode = episode,
                    helper,
                    navigate
                )
            }
        }
    }
}

@Composable
private fun NuggetEpisode(
    analyticsId: String,
    analyticsIndex: Int?,
    allEpisodes: ImmutableListWrapper<HomeFeedItemUi.Episode>,
    episode: HomeFeedItemUi.Episode,
    helper: Analytics.Helper,
    navigate: (showId: Long, promoted: Boolean, path: String) -> Unit
) {
    // Remembered with its inputs as keys, so the lambda is rebuilt when the episode, index or list
    // changes.
    val onClick: () -> Unit = remember(analyticsId, analyticsIndex, allEpisodes, episode, helper, navigate) {
        {
            // Logged on every tap, including when the destination is null or yields no id and
            // nothing is navigated.
            helper.trackEvent(analyticsId)
            episode.destination?.let {
                // With no digits, or more than fit in a Long, no navigation follows.
                val showId = idInDestination(it) ?: return@let
                // Every navigation from this row is marked promoted, and the section's analytics
                // id is passed as the path.
                navigate(showId, true, analyticsId)
                // Sent only after a navigation, with the flattened position and total so the index
                // matches the impression event.
                helper.trackHomeScreenEvent(
                    itemIndex = analyticsIndex,
                    itemCount = allEpisodes.size,
                    podcastId = showId
                )
            }
        }
    }

    // The padding comes after the fixed size, so the clipped grey card is drawn at 284 by 80 dp
    // inside a 300 by 96 dp slot.
    Row(
        modifier = Modifier
            .height(96.dp)
            .width(300.dp)
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp, top = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(grey_middle),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The visual content description is null, and the episode title is supplied instead
        // through accessibilityId together with the automation locator.
        AsyncImage(
            model = episode.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .clickable { onClick() }
                .accessibilityId(
                    ContentDescription(
                        accessibilityIdString = episode.title ?: "",
                        automationTestsLocator = Locators.nugget
                    )
                ),
            placeholder = painterResource(R.drawable.loading_state),
            contentScale = ContentScale.Fit,
        )
        // weight(1f) gives the title whatever width the image leaves, and long titles are cut
        // after two lines with an ellipsis.
        Text(
            text = episode.title ?: "",
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp, start = 8.dp, end = 16.dp)
                .weight(1f)
                .clickableNoRipple(enabled = true, onClick = onClick),
            style = TextStyle(
                color = ixmevo_soft_white,
                lineHeight = 18.2.sp,
                fontSize = 14.sp,
                fontFamily = fonts,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = TextUnit(-0.02f, TextUnitType.Sp)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
