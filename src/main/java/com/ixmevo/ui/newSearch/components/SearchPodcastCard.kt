/*
 * Renders one podcast search result as a full-width clickable row. The left area shows a
 * thumbnail, an optional premium tag, the title and an author line, and the right area shows a
 * "more" icon button. Fields of SearchResultUI.Podcast feed these pieces: imageUrl goes to the
 * thumbnail, isPremium to the tag, title to the title text, and authorName together with the card
 * variant to the author line. A tap on the row calls onPodcastClick, while a tap on the icon calls
 * onActionButtonClick. Preview functions at the end render each combination of premium flag and
 * variant, plus one with long strings.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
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
import com.ixmevo.ui.newSearch.mock.mockPodcast
import com.ixmevo.ui.newSearch.mock.mockPodcastLongStrings
import com.ixmevo.ui.newSearch.model.SearchResultCardVariant
import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.ui.theme.HorizontalSpacer
import com.ixmevo.ui.theme.IxmevoAsyncImage
import com.ixmevo.ui.theme.IxmevoText
import com.ixmevo.ui.theme.VerticalSpacer
import com.ixmevo.ui.theme.fonts
import com.ixmevo.ui.theme.ixmevo_black_pearl
import com.ixmevo.ui.theme.ixmevo_silver
import com.ixmevo.ui.theme.ixmevo_soft_white
import com.ixmevo.ui.theme.ixmevo_steal
import com.ixmevo.shared.utils.clickable

/**
 * The index only feeds the semantics content description, so each card in a list gets a distinct
 * label such as "SearchPodcastCard(index = 3)". The previews pass -1.
 */
@Composable
fun SearchPodcastCard(
    podcastData: SearchResultUI.Podcast,
    variant: SearchResultCardVariant,
    onPodcastClick: () -> Unit,
    onActionButtonClick: () -> Unit,
    index: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ixmevo_black_pearl)
            .clickable(ixmevo_soft_white.copy(alpha = 0.5f)) { onPodcastClick() }
            .semantics { contentDescription = "SearchPodcastCard(index = $index)" },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 5 and 1 split the row's width in sixths. On a 360dp-wide row the info area gets
        // 300dp and the action box gets 60dp.
        Row(
            modifier = Modifier
                .weight(5f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalSpacer(16.dp)
            CardThumbnail(podcastData.imageUrl)
            HorizontalSpacer(12.dp)
            CardPodcastInfoSection(podcastData, variant)
        }

        // The action button sits at the top start of the narrow right-hand column.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            CardActionButton(onActionButtonClick)
        }
    }
}

@Composable
private fun CardThumbnail(imageUrl: String) {
    // Padding is applied before height, so the box takes 12 + 62 + 10 = 84dp vertically. This
    // leaves 6dp of slack around the 56dp image.
    Box(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 10.dp)
            .height(62.dp),
        contentAlignment = Alignment.TopStart
    ) {
        IxmevoAsyncImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .align(Alignment.Center)
                .border(
                    width = 0.5.dp,
                    color = ixmevo_soft_white.copy(alpha = 0.2f),
                    shape = RoundedCornerShape(8.dp)
                )
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * Declaring this as a RowScope extension restricts callers to Row content. The column stacks 8dp
 * of space, the optional tag, 2dp, the title, 2dp, the author line and 8dp.
 */
@Composable
private fun RowScope.CardPodcastInfoSection(
    podcast: SearchResultUI.Podcast,
    variant: SearchResultCardVariant
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(8.dp)
        PodcastTopSection(podcast.isPremium)
        // This 2dp gap stays even when no premium tag is drawn above it.
        VerticalSpacer(2.dp)
        // trimIndent drops blank first and last lines and the common leading indent. For example,
        // "  Title" becomes "Title".
        PodcastTitle(podcast.title.trimIndent())
        VerticalSpacer(2.dp)
        // This call resolves to the two-argument overload that draws the author line, not the
        // premium tag.
        PodcastTopSection(podcast.authorName, variant)
        VerticalSpacer(8.dp)
    }
}

@Composable
private fun PodcastTopSection(isPremium: Boolean) {
    // A non-premium podcast emits nothing here.
    if (isPremium) {
        PremiumTag()
    }
}

@Composable
private fun PodcastTitle(title: String) {
    // A title longer than two lines is cut off with an ellipsis.
    IxmevoText(
        text = title,
        textStyle = TextStyle(
            color = ixmevo_soft_white,
            fontSize = 14.sp,
            fontWeight = FontWeight(700),
            fontFamily = fonts,
            letterSpacing = (-0.01).sp,
            lineHeight = 19.6.sp
        ),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun PodcastTopSection(podcastAuthor: String, variant: SearchResultCardVariant) {
    // With SHARED, the line reads as the podcast string resource, then " | ", then the author.
    // With FILTERED, only the author name appears.
    val labelPrefix = when (variant) {
        SearchResultCardVariant.SHARED -> stringResource(R.string.podcast) + " | "
        SearchResultCardVariant.FILTERED -> ""
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The prefix and the author share one single-line text, so a long author name is truncated
        // together with the prefix.
        IxmevoText(
            text = labelPrefix + podcastAuthor,
            textStyle = TextStyle(
                color = ixmevo_silver,
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = fonts,
                letterSpacing = (-0.01).sp,
                lineHeight = 16.8.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun CardActionButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick
    ) {
        // A null content description means the icon itself adds no accessibility label.
        Icon(
            painter = painterResource(id = R.drawable.ic_more),
            contentDescription = null,
            tint = ixmevo_steal
        )
    }
}

@Preview
@Composable
private fun PreviewPodcastSharedPremium() {
    SearchPodcastCard(
        mockPodcast(true),
        SearchResultCardVariant.SHARED,
        {},
        {},
        -1
    )
}

@Preview
@Composable
private fun PreviewPodcastSharedNonPremium() {
    SearchPodcastCard(
        mockPodcast(false),
        SearchResultCardVariant.SHARED,
        {},
        {},
        -1
    )
}

@Preview
@Composable
private fun PreviewPodcastFilteredPremium() {
    SearchPodcastCard(
        mockPodcast(true),
        SearchResultCardVariant.FILTERED,
        {},
        {},
        -1
    )
}

@Preview
@Composable
private fun PreviewPodcastFilteredNonPremium() {
    SearchPodcastCard(
        mockPodcast(false),
        SearchResultCardVariant.FILTERED,
        {},
        {},
        -1
    )
}

/**
 * Long mock strings show how the two-line title and one-line author behave under ellipsis
 * truncation.
 */
@Preview
@Composable
private fun PreviewPodcastSharedPremiumLong() {
    SearchPodcastCard(
        mockPodcastLongStrings(true),
        SearchResultCardVariant.SHARED,
        {},
        {},
        -1
    )
}
