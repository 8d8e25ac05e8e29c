package com.ixmevo.ui.main.home.composeV2

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.data.models.filterOutPremium
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.shared.theme.ixmevo_white_alpha_20
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer

// Lays out the label, the categories or publish date, the headline and the paragraph
// of a highlight card, with an expandable paragraph and a "less" or "more" toggle.
@Composable
private fun InfoSection(
    currentItem: HomeFeedItemUi.HighlightCarouselItem,
    isCardExpanded: Boolean,
    onTextClick: Modifier,
    isStandalonePodcastCard: Boolean
) {
    // The 700 ms fade is keyed on the whole item, and the body reads the lambda's item rather than
    // currentItem, so the outgoing card keeps showing its own text while it fades out.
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

            // The when has no else branch, so each new highlight subtype must get a label here
            // before this compiles.
            val label = when (item) {
                is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> stringResource(R.string.episode)
                is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> stringResource(R.string.podcast)
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Standalone podcast cards show "label • categories". Every other card, including
                // episodes on a standalone card, shows "date • label".
                if (isStandalonePodcastCard && item is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) {
                    IxmevoText(
                        text = label,
                        color = ixmevo_white_alpha_20,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )
                    HorizontalSpacer(4.dp)
                    IxmevoIcon(
                        resId = R.drawable.ic_ellipse,
                        modifier = Modifier.size(2.dp),
                        tint = ixmevo_white_alpha_20
                    )
                    HorizontalSpacer(4.dp)
                    IxmevoText(
                        text = item.podcast?.categories?.filterOutPremium()?.map { it.name }?.joinToString(", ").toString(),
                        color = ixmevo_white_alpha_20,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        maxLines = 1,
                        textAlign = TextAlign.Start
                    )
                }
                else {
                    IxmevoText(
                        text = item.publishedDate.toString(),
                        color = ixmevo_white_alpha_20,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )

                    HorizontalSpacer(4.dp)
                    IxmevoIcon(
                        resId = R.drawable.ic_ellipse,
                        modifier = Modifier.size(2.dp),
                        tint = ixmevo_white_alpha_20
                    )
                    HorizontalSpacer(4.dp)

                    IxmevoText(
                        text = label,
                        color = ixmevo_white_alpha_20,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }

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
            // The "more" toggle appears only for collapsed text longer than 100 characters. A
            // 150-character paragraph shows its first 100 characters plus "... more", while one of
            // exactly 100 characters shows in full with no toggle.
            val hasMoreText = item.paragraph.toString().length > 100 && !isCardExpanded
            IxmevoText(
                text = buildAnnotatedString {
                    // Collapsed text is cut at 100 characters before layout, so maxLines = 2 below
                    // can still add its own ellipsis on narrow screens.
                    append(if (isCardExpanded) item.paragraph.toString() else item.paragraph.toString().take(100))
                    // When expanded, "less" is always appended, even for short paragraphs, so a
                    // card can always be collapsed again.
                    if (isCardExpanded) {
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = ixmevo_white,
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            // The toggle word is lowercased so it reads as part of the sentence.
                            append(stringResource(R.string.less).lowercase())
                        }

                    } else if (hasMoreText) {
                        // The "... " is literal text, separate from the TextOverflow.Ellipsis that
                        // maxLines may add.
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
                color = ixmevo_white_alpha_20,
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
