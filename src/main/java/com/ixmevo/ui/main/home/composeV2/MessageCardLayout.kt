/*
 * Renders one home-feed message card in Compose: an optional uppercase label above a rounded panel
 * holding an image, a headline, a description and a call-to-action button. MessageCardLayout turns
 * the card's destination payload into two HomeAnalytics callbacks, one for events and one for
 * impressions. Both send the same content id, kind and name with a null item index and count, and
 * both are handed to MessageCardLayoutInternal. The internal layout wraps everything in
 * ImpressionAnalyticsItem with the impression callback. Its button passes the destination to
 * onCtaClicked and then fires the event callback.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.common.H3
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.SmallText
import com.ixmevo.ui.main.home.composeV2.analytics.analyticsContentId
import com.ixmevo.ui.main.home.composeV2.analytics.analyticsContentKind
import com.ixmevo.ui.main.home.composeV2.analytics.analyticsContentName

/**
 * Sample card with a Podcast destination and a non-empty cta, so the button shows "Nytt" rather
 * than either string-resource fallback.
 */
val mockCard = HomeFeedSectionUi.MessageCard(
    analyticsId = "",
    internalName = "",
    imageUrl = "",
    headline = "yoyo",
    destinationPayload = HomeBannerLinkDestination.Podcast(id = 123),
    cta = "Nytt",
    description = "One description please",
    categoryDestination = null,
    podcast = null,
    listOfEpisodes = null,
    listOfPodcasts = null,
    label = "Message card label",
)

@Composable
fun MessageCardLayout(
    card: HomeFeedSectionUi.MessageCard,
    onCtaClicked: (HomeBannerLinkDestination) -> Unit,
    analytics: HomeAnalytics,
) {
    // The lambdas read card.destinationPayload only when invoked. If the payload is null, the id,
    // kind and name sent to analytics are all null, but the analytics call is still made.
    MessageCardLayoutInternal(
        card = card,
        onCtaClicked = onCtaClicked,
        trackHomeEvent = {
            analytics.homeScreenEvent(
                contentId = card.destinationPayload?.analyticsContentId(),
                contentKind = card.destinationPayload?.analyticsContentKind(),
                contentName = card.destinationPayload?.analyticsContentName(),
                itemIndex = null,
                itemsCount = null,
            )
        },
        trackHomeImpression = {
            analytics.homeScreenImpression(
                contentId = card.destinationPayload?.analyticsContentId(),
                contentKind = card.destinationPayload?.analyticsContentKind(),
                contentName = card.destinationPayload?.analyticsContentName(),
                itemIndex = null,
                itemsCount = null,
            )
        },
    )
}

@Composable
fun MessageCardLayoutInternal(
    card: HomeFeedSectionUi.MessageCard,
    onCtaClicked: (HomeBannerLinkDestination) -> Unit,
    trackHomeEvent: () -> Unit,
    trackHomeImpression: () -> Unit,
) {
    // The impression callback wraps the whole column, so the optional label sits inside the
    // tracked area too.
    ImpressionAnalyticsItem(trackHomeImpression) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When label is null, neither the text nor its 8dp bottom padding is emitted, and the
            // rounded panel becomes the first child.
            card.label?.let {
                Text(
                    text = it.uppercase(),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    color = ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = fonts,
                    letterSpacing = 0.14.sp,
                    lineHeight = 22.sp,
                )
            }
            // Background, clip and border all use the same 24dp shape. The clip is what keeps the
            // image's square corners inside the rounded outline.
            Column(
                modifier = Modifier
                    .background(ixmevo_cinder, RoundedCornerShape(24.dp))
                    .clip(RoundedCornerShape(24.dp))
                    .border(0.5.dp, ixmevo_licorice, RoundedCornerShape(24.dp))
            ) {
                // The height is fixed at 130dp whatever the image's aspect ratio. FillWidth scales
                // the image to the full card width.
                IxmevoAsyncImage(
                    imageUrl = card.imageUrl,
                    modifier = Modifier
                        .height(130.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Headline and description share 16dp side insets with the label and button, which
                // keeps the card's text aligned on one left edge.
                H3(text = card.headline, modifier = Modifier.padding(start = 16.dp, end = 16.dp))
                SmallText(
                    text = card.description,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Clicks with a null destination skip onCtaClicked, yet trackHomeEvent still runs,
                // so a tap is counted even when it navigates nowhere.
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    onClick = {
                        card.destinationPayload?.let(onCtaClicked)
                        trackHomeEvent()
                    },
                    shape = CircleShape,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The label is chosen in order. For example, cta "Nytt" gives "Nytt". A
                        // cta that is null or empty with a Podcast destination gives
                        // message_card_go_to_podcast. Any other case, including a null
                        // destination, gives message_card_listen_now. The elvis gives the first
                        // branch a non-null String, because the isNullOrEmpty check alone does not
                        // smart-cast the card property.
                        val buttonText = when {
                            !card.cta.isNullOrEmpty() -> card.cta ?: ""
                            card.destinationPayload is HomeBannerLinkDestination.Podcast -> {
                                stringResource(R.string.message_card_go_to_podcast)
                            }

                            else -> stringResource(R.string.message_card_listen_now)
                        }
                        // Long custom cta text is capped at three lines and ends with an ellipsis,
                        // so the button keeps a bounded height.
                        Text(
                            text = buttonText,
                            color = Color.Black,
                            fontWeight = FontWeight(500),
                            fontSize = 14.sp,
                            fontFamily = fonts,
                            letterSpacing = 0.sp,
                            lineHeight = 22.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                        )
                        // A 4dp gap separates the text from the trailing arrow, and both are
                        // tinted black to stand out on the white button.
                        Spacer(modifier = Modifier.width(4.dp))
                        IxmevoIcon(
                            resource = R.drawable.ic_arrow_right,
                            tint = Color.Black,
                        )
                    }
                }
                // Bottom spacing inside the panel matches the 16dp gap above the button.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Composable
private fun Preview() {
    // Positional arguments are the card, then onCtaClicked, trackHomeEvent and
    // trackHomeImpression, all given as no-op lambdas.
    MessageCardLayoutInternal(mockCard, {}, {}, {})
}
