/*
 * Renders one episode search result as a full-width clickable row, with a thumbnail on the left
 * and a stacked text column on the right. SearchEpisodeCard builds the row and passes the episode
 * down to CardThumbnail and CardEpisodeInfoSection. That section stacks three lines: an optional
 * premium tag before the podcast title, the episode title, and a meta line of release date and
 * optional length. The variant changes only the prefix of the meta line. Nothing is remembered
 * between recompositions, so every value comes from the parameters, and the previews at the end
 * pass mock data into the public card.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.ui.main.home.compose.PremiumTag
import com.ixmevo.ui.newSearch.mock.mockEpisode
import com.ixmevo.ui.newSearch.mock.mockEpisodeLongStrings
import com.ixmevo.ui.newSearch.model.SearchResultCardVariant
import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.ui.theme.HorizontalSpacer
import com.ixmevo.ui.theme.IxmevoAsyncImage
import com.ixmevo.ui.theme.IxmevoText
import com.ixmevo.ui.theme.VerticalSpacer
import com.ixmevo.ui.theme.fonts
import com.ixmevo.ui.theme.ixmevo_cinder
import com.ixmevo.ui.theme.ixmevo_silver
import com.ixmevo.ui.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable

/**
 * Composable for displaying an episode search result (NewSearch version).
 * Shows episode thumbnail, title, podcast name, released date, length, and premium tag if applicable.
 */
@Composable
fun SearchEpisodeCard(
    episodeData: SearchResultUI.Episode,
    variant: SearchResultCardVariant,
    onEpisodeClick: () -> Unit,
    index: Int
) {
    // Half-alpha soft white stands out against the cinder background set below; it is handed to
    // the project's own clickable extension together with the click callback.
    val rippleColor = ixmevo_soft_white.copy(alpha = 0.5f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ixmevo_cinder)
            .clickable(color = rippleColor, onClick = onEpisodeClick)
            .semantics(mergeDescendants = false) {
                // The index is written into the description, so index 3 yields
                // "SearchEpisodeCard(index = 3)". With mergeDescendants false, the children's text
                // is not folded into this node.
                contentDescription = "SearchEpisodeCard(index = $index)"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // There is a 16dp leading inset and a 12dp gap before the text column. No trailing spacer
        // is used because the info column pads its own end.
        HorizontalSpacer(width = 16.dp)
        CardThumbnail(imageUrl = episodeData.imageUrl)
        HorizontalSpacer(width = 12.dp)
        CardEpisodeInfoSection(
            episode = episodeData,
            variant = variant
        )
    }
}

@Composable
private fun CardThumbnail(imageUrl: String) {
    // The box is 62dp tall but the image is only 56dp, pinned to the top, so 6dp stays empty below
    // it. With the 12dp and 10dp padding, the thumbnail takes 84dp, and the row centers it against
    // the text column.
    Box(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 10.dp)
            .height(62.dp)
    ) {
        // Clip and border share the same 8dp rounded shape, so the thin border follows the clipped
        // corners instead of a square outline.
        IxmevoAsyncImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 0.5.dp,
                    color = ixmevo_soft_white.copy(alpha = 0.2f),
                    shape = RoundedCornerShape(8.dp)
                )
                .align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun CardEpisodeInfoSection(
    episode: SearchResultUI.Episode,
    variant: SearchResultCardVariant
) {
    // The 32dp end padding keeps text away from the right edge. The 8dp spacers at top and bottom
    // set the column's minimum vertical breathing room.
    Column(
        modifier = Modifier.padding(end = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(height = 8.dp)
        EpisodeTopSection(episode.isPremium, episode.podcastTitle)
        VerticalSpacer(height = 2.dp)
        // trimIndent drops blank first and last lines and the common indent, so "\n  Title\n"
        // becomes "Title".
        EpisodeTitle(episode.title.trimIndent())
        VerticalSpacer(height = 2.dp)
        EpisodeBottomSection(
            episode.releasedDate, episode.length, variant
        )
        VerticalSpacer(height = 8.dp)
    }
}

@Composable
private fun EpisodeTopSection(
    isPremium: Boolean,
    podcastTitle: String
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tag and its divider appear only for premium episodes. They sit inline before the
        // podcast title in the same row.
        if (isPremium) {
            PremiumTagAndDivider()
        }
        EpisodePodcastTitle(podcastTitle.trimIndent())
    }
}

@Composable
private fun PremiumTagAndDivider() {
    PremiumTag()
    // PremiumTagAndDivider emits two siblings straight into the caller's Row. The divider copies
    // the podcast title's style so the row reads as one line.
    IxmevoText(
        text = " | ",
        textStyle = TextStyle(
            color = ixmevo_silver,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            lineHeight = 16.8.sp
        ),
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun EpisodePodcastTitle(title: String) {
    // The podcast title is limited to one line and ends in an ellipsis when it is too long.
    IxmevoText(
        text = title,
        textStyle = TextStyle(
            color = ixmevo_silver,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            lineHeight = 16.8.sp
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun EpisodeTitle(title: String) {
    // The episode title is the only text allowed two lines, and it is larger and bolder than the
    // silver 12sp text around it.
    IxmevoText(
        text = title,
        textStyle = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = fonts,
            letterSpacing = (-0.01f).sp,
            lineHeight = 19.6.sp
        ),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun EpisodeBottomSection(
    releasedDate: String,
    length: String?,
    variant: SearchResultCardVariant
) {
    // Declared as a val without a value, so each when branch must assign it before use. A variant
    // missing from the when therefore fails to compile.
    val episodeIndicationTitle: String
    when (variant) {
        SearchResultCardVariant.SHARED -> {
            // SHARED builds the prefix from the episode string resource followed by " | ", which
            // is then joined to the release date.
            episodeIndicationTitle = stringResource(R.string.episode) + " | "
        }

        SearchResultCardVariant.FILTERED -> {
            // FILTERED uses an empty prefix, so the text below shows the release date alone.
            episodeIndicationTitle = ""
        }
    }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The prefix and date share one single-line text, so they are cut off together with one
        // ellipsis.
        IxmevoText(
            text = episodeIndicationTitle + releasedDate,
            textStyle = TextStyle(
                color = ixmevo_silver,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                fontFamily = fonts,
                letterSpacing = (-0.01f).sp,
                lineHeight = 16.8.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A null length removes the bullet and both 4dp spacers. An empty, non-null string still
        // shows the bullet with nothing after it.
        if (length != null) {
            HorizontalSpacer(width = 4.dp)
            IxmevoText(
                text = "•",
                textStyle = TextStyle(
                    color = ixmevo_silver,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = fonts,
                    letterSpacing = (-0.01f).sp,
                    lineHeight = 16.8.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HorizontalSpacer(width = 4.dp)
            IxmevoText(
                text = length,
                textStyle = TextStyle(
                    color = ixmevo_silver,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = fonts,
                    letterSpacing = (-0.01f).sp,
                    lineHeight = 16.8.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}



// Preview

@Composable
@Preview(apiLevel = 35, showBackground = true, backgroundColor = 0xFF151517)
private fun PreviewEpisodeSharedPremium() {
    // Every preview passes index -1, so the description reads "SearchEpisodeCard(index = -1)". The
    // four short-mock previews cover each pairing of variant and premium flag.
    SearchEpisodeCard(
        episodeData = mockEpisode(isPremium = true),
        variant = SearchResultCardVariant.SHARED,
        onEpisodeClick = { },
        index = -1
    )
}

@Composable
@Preview(apiLevel = 35, showBackground = true, backgroundColor = 0xFF151517)
private fun PreviewEpisodeSharedNonPremium() {
    SearchEpisodeCard(
        episodeData = mockEpisode(isPremium = false),
        variant = SearchResultCardVariant.SHARED,
        onEpisodeClick = { },
        index = -1
    )
}

@Composable
@Preview(apiLevel = 35, showBackground = true, backgroundColor = 0xFF151517)
private fun PreviewEpisodeFilteredPremium() {
    SearchEpisodeCard(
        episodeData = mockEpisode(isPremium = true),
        variant = SearchResultCardVariant.FILTERED,
        onEpisodeClick = { },
        index = -1
    )
}

@Composable
@Preview(apiLevel = 35, showBackground = true, backgroundColor = 0xFF151517)
private fun PreviewEpisodeFilteredNonPremium() {
    SearchEpisodeCard(
        episodeData = mockEpisode(isPremium = false),
        variant = SearchResultCardVariant.FILTERED,
        onEpisodeClick = { },
        index = -1
    )
}

@Composable
@Preview(apiLevel = 35, showBackground = true, backgroundColor = 0xFF151517)
private fun PreviewEpisodeSharedPremiumLong() {
    // This preview alone draws on mockEpisodeLongStrings. Any overflow there is cut at one line
    // for the podcast title and at two lines for the episode title.
    SearchEpisodeCard(
        episodeData = mockEpisodeLongStrings(isPremium = true),
        variant = SearchResultCardVariant.SHARED,
        onEpisodeClick = { },
        index = -1
    )
}
