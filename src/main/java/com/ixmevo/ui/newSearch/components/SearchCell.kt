/*
 * Renders one row of a search results list for three kinds of SearchResultUI: audiobook, podcast
 * and episode. SearchCell builds the row with a thumbnail and a one-line title on the left, a line
 * of small uppercase labels under the title, and either a chevron or a play/pause button with a
 * duration on the right. A tap anywhere on the row passes the item to onClick, while the play
 * button routes episodes to playEpisode or pauseEpisode. The caller supplies playbackState and
 * index, and index feeds only the automation locators. Two private helpers style the label line,
 * and the previews render each variant from mock data.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.data.models.EpisodeTag
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.test.mock.mockEpisode
import com.ixmevo.shared.test.mock.mockPodcast
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.player.playButton.PlaySimpleButtonWithDuration
import com.ixmevo.ui.player.playButton.PlaybackState
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

/**
 * Draws a single search result. playbackState affects only episode rows, because only they show a
 * play button. drawDivider adds a hairline under the row and defaults to true so that stacked rows
 * are separated.
 */
@Composable
fun SearchCell(
    item: SearchResultUI,
    playEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    pauseEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    onClick: (SearchResultUI) -> Unit,
    drawDivider: Boolean = true,
    playbackState: PlaybackState,
    index: Int
) {
    // Modifiers apply in order, so the 16dp horizontal padding comes before clickable and sits
    // outside the tap area. The accessibility locator is picked per subtype with the same index,
    // so each card type gets its own locator family.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { onClick(item) }
            .accessibilityId(
                ContentDescription(
                    accessibilityIdString = when (item) {
                        is SearchResultUI.Audiobook -> Locators.searchAudiobookCard(index)
                        is SearchResultUI.Podcast -> Locators.searchPodcastCard(index)
                        is SearchResultUI.SearchEpisode -> Locators.searchEpisodeCard(index)
                    }
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        VerticalSpacer(12.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The weights split the row 5 : 1.5. On a 328dp row (a 360dp screen minus 32dp of
            // padding), the text block gets about 252dp and the right slot about 76dp, whatever
            // the title length.
            Row(
                modifier = Modifier.weight(5f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The border uses the same 4dp rounded shape as the clip, so the translucent
                // outline follows the cropped corners of the 40dp thumbnail.
                IxmevoAsyncImage(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            width = 0.5.dp,
                            color = Color(0x1AFFFFFF),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    imageUrl = item.imageUrl
                )

                HorizontalSpacer(12.dp)

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title doubles as its own accessibility id, so tests can find a row by
                    // its visible title. maxLines = 1 keeps every row the same height.
                    IxmevoText(
                        modifier = Modifier.accessibilityId(
                            ContentDescription(
                                accessibilityIdString = item.title
                            )
                        ),
                        text = item.title,
                        style = TextStyle(
                            color = ixmevo_soft_white,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fonts,
                            lineHeight = 22.sp,
                        ),
                        maxLines = 1
                    )

                    VerticalSpacer(6.dp)

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {

                        // The first label is the tier tag. Episodes use their own tag, podcasts
                        // map isPremium to Premium or RSS, and audiobooks show none.
                        // EpisodeTagText adds its own trailing bullet, so this branch needs no
                        // separator.
                        when (item) {
                            is SearchResultUI.SearchEpisode -> EpisodeTagText(item.tag)
                            is SearchResultUI.Podcast -> EpisodeTagText(
                                if (item.isPremium) EpisodeTag.Premium else EpisodeTag.RSS
                            )
                            is SearchResultUI.Audiobook -> {}
                        }

                        BottomUppercaseText(
                            when (item) {
                                is SearchResultUI.Audiobook -> stringResource(R.string.audiobook)
                                is SearchResultUI.Podcast -> stringResource(R.string.podcast)
                                is SearchResultUI.SearchEpisode -> stringResource(R.string.episode)
                            }.uppercase()
                        )
                        // The bullet separates the type label from the secondary text. Podcasts
                        // skip it because their secondary text is always the empty string. An
                        // audiobook with null authors still gets the bullet, followed by empty
                        // text.
                        if (item !is SearchResultUI.Podcast) {
                            IxmevoIcon(
                                resource = R.drawable.ic_bullet,
                                tint = ixmevo_silver
                            )
                        }

                        // Authors are joined with a comma and a space, so ["Ann", "Bo"] becomes
                        // "Ann, Bo" and is shown as "ANN, BO". Episodes show the title of their
                        // podcast instead.
                        BottomUppercaseText(
                            when (item) {
                                is SearchResultUI.Audiobook -> item.authors?.joinToString(", ") ?: ""
                                is SearchResultUI.Podcast -> ""
                                is SearchResultUI.SearchEpisode -> item.podcastTitle
                            }
                        )
                    }
                }
            }

            // The right slot is end-aligned inside its 1.5 weight share. Audiobooks and podcasts
            // show a navigation chevron, and episodes show the play control.
            Box(
                modifier = Modifier.weight(1.5f),
                contentAlignment = Alignment.CenterEnd
            ) {
                when (item) {
                    is SearchResultUI.Audiobook, is SearchResultUI.Podcast -> {
                        IxmevoIcon(
                            resource = R.drawable.new_chevron_right,
                            modifier = Modifier.size(16.dp),
                            tint = ixmevo_silver
                        )
                    }
                    is SearchResultUI.SearchEpisode -> {
                        // The content description and the locator both follow playbackState. Only
                        // PlaybackState.Playing selects the media3 pause description and isPlaying
                        // = true. Every other state, including Idle, selects the play description.
                        // length may be null, as the null-duration preview shows.
                        PlaySimpleButtonWithDuration(
                            modifier = Modifier.accessibilityId(
                                ContentDescription(
                                    accessibilityIdRes = if (playbackState == PlaybackState.Playing) {
                                        androidx.media3.session.R.string.media3_controls_pause_description
                                    } else {
                                        androidx.media3.session.R.string.media3_controls_play_description
                                    },
                                    automationTestsLocator = Locators.searchPlayButton(
                                        index = index,
                                        isPlaying = playbackState == PlaybackState.Playing
                                    )
                                )
                            ),
                            state = playbackState,
                            duration = item.length,
                            onPlayClick = {
                                playEpisode(item)
                            },
                            onPauseClick = {
                                pauseEpisode(item)
                            }
                        )
                    }
                }
            }
        }

        VerticalSpacer(12.dp)

        // The divider is 0.5dp tall and spans the full padded width. Rows at the end of a list can
        // pass false to avoid a trailing line.
        if (drawDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(.5.dp)
                    .background(Color(0x1AFFFFFF))
            )
        }

    }

}

/**
 * Uppercases the text it is given, so callers may pass mixed case. The 9sp size and single line
 * keep every label the same height. The color defaults to soft white and is changed only by
 * EpisodeTagText.
 */
@Composable
private fun BottomUppercaseText(
    text: String,
    color: Color = ixmevo_soft_white
) {
    IxmevoText(
        text = text.uppercase(),
        style = TextStyle(
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            letterSpacing = 0.18.sp,
            lineHeight = 12.sp,
            color = color
        ),
        maxLines = 1
    )
}

@Composable
private fun EpisodeTagText(
    tag: EpisodeTag
) {
    // When displayText is null, nothing is emitted: no label and no bullet. This keeps an untagged
    // episode from starting with a stray separator. Premium tags are colored cyan, and every other
    // tag uses the default color.
    tag.displayText?.let { tagText ->
        BottomUppercaseText(
            text = tagText,
            color = if (tag == EpisodeTag.Premium) ixmevo_cyan else ixmevo_soft_white
        )

        IxmevoIcon(
            resource = R.drawable.ic_bullet,
            tint = ixmevo_silver
        )
    }
}

/**
 * A premium episode with the Idle state and no divider, showing the cyan tag and the play button.
 */
@Preview
@Composable
private fun PreviewEpisodePremium() {
    SearchCell(
        item = mockEpisode(tag = EpisodeTag.Premium),
        playEpisode = {},
        pauseEpisode = {},
        onClick = {},
        drawDivider = false,
        playbackState = PlaybackState.Idle,
        index = 0
    )
}

/**
 * An RSS episode, to compare the tag color with the premium preview.
 */
@Preview
@Composable
private fun PreviewEpisodeRSS() {
    SearchCell(
        item = mockEpisode(tag = EpisodeTag.RSS),
        playEpisode = {},
        pauseEpisode = {},
        onClick = {},
        drawDivider = false,
        playbackState = PlaybackState.Idle,
        index = 0
    )
}

/**
 * An episode whose length is null, to check how PlaySimpleButtonWithDuration renders without a
 * duration.
 */
@Preview
@Composable
private fun PreviewEpisodeNullDuration() {
    SearchCell(
        item = mockEpisode(tag = EpisodeTag.RSS, length = null),
        playEpisode = {},
        pauseEpisode = {},
        onClick = {},
        drawDivider = false,
        playbackState = PlaybackState.Idle,
        index = 0
    )
}

/**
 * A premium podcast, where isPremium maps to the Premium tag and the right slot shows the chevron.
 */
@Preview
@Composable
private fun PreviewPodcastPremium() {
    SearchCell(
        item = mockPodcast(isPremium = true),
        playEpisode = {},
        pauseEpisode = {},
        onClick = {},
        drawDivider = false,
        playbackState = PlaybackState.Idle,
        index = 0
    )
}

/**
 * A non-premium podcast, which falls back to the RSS tag.
 */
@Preview
@Composable
private fun PreviewPodcastRSS() {
    SearchCell(
        item = mockPodcast(isPremium = false),
        playEpisode = {},
        pauseEpisode = {},
        onClick = {},
        drawDivider = false,
        playbackState = PlaybackState.Idle,
        index = 0
    )
}
