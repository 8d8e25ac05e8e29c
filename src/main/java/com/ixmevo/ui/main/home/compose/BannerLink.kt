/*
 * Renders home-feed banner sections as clickable image cards that report analytics. BannerLink and
 * BannerWithEpisodesList each wrap the shared private Banner in ImpressionAnalyticsItem, giving it
 * an impression callback plus a tap handler. Banner draws the remote image with a placeholder,
 * overlays the title, description and a chevron, and runs the handler on click. Tap handlers log
 * analytics before navigating, so taps are tracked even when nothing navigates.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.utils.ImpressionAnalyticsItem
import com.ixmevo.ui.main.home.composeV2.ExploreHeaderText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

@Composable
fun BannerLink(
    item: HomeFeedSectionUi.BannerLink,
    helper: Analytics.Helper,
    navigate: (String) -> Unit,
) {
    // The first lambda reports the impression by analyticsId; when it fires is decided by
    // ImpressionAnalyticsItem.
    ImpressionAnalyticsItem({
        helper.trackHomeComponentImpression(item.analyticsId)
    }) {
        // hideTitle is fixed to false, so link banners always show the title header.
        Banner(
            imageUrl = item.imageUrl,
            title = item.title,
            hideTitle = false,
            description = item.description,
        ) {
            // Both tracking calls run before navigation, so a banner with a null destination still
            // records the tap.
            helper.trackBanner(item.analyticsId, item.title, null)
            helper.trackHomeComponentTap(item.analyticsId, null)
            // let hands the destination string to navigate only when it is non-null; otherwise the
            // tap does nothing further.
            item.destination?.let(navigate)
        }
    }
}

@Composable
fun MessageCard(
    helper: Analytics.Helper,
    navigate: (deeplink: HomeBannerLinkDestination) -> Unit,
) {
}

/**
 * Unlike BannerLink, navigate receives the whole section item rather than a destination string,
 * and the item's own hideTitle flag is honoured.
 */
@Composable
fun BannerWithEpisodesList(
    item: HomeFeedSectionUi.BannerWithEpisodeList,
    helper: Analytics.Helper,
    navigate: (deeplink: HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
) {
    ImpressionAnalyticsItem({
        helper.trackHomeComponentImpression(item.analyticsId)
    }) {
        Banner(
            imageUrl = item.imageUrl,
            title = item.title,
            hideTitle = item.hideTitle,
            description = item.description,
        ) {
            // Only the component tap is tracked here; trackBanner is not called for this banner
            // type.
            helper.trackHomeComponentTap(item.analyticsId, null)
            navigate(item)
        }
    }
}

@Composable
private fun Banner(
    imageUrl: String?,
    title: String?,
    hideTitle: Boolean,
    description: String?,
    onClick: () -> Unit,
) {
    // Falls back to the generic banner locator when there is no usable title
    val accessibilityText = if (title?.trim().isNullOrEmpty()) {
        Locators.banner
    } else {
        // A padded title such as " News " becomes "News"; a blank one takes the branch above.
        title?.trim()?.toString()
    }

    // The whole box, image included, is the tap target, and the automation locator stays
    // Locators.banner whatever the accessibility text is.
    Box(
        Modifier
            .clickable { onClick() }
            .accessibilityId(ContentDescription(accessibilityIdString = accessibilityText, automationTestsLocator = Locators.banner)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The image has no description of its own because the accessibility text is set on the
        // enclosing Box.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.loading_state),
            contentScale = ContentScale.FillWidth,
        )

        // End padding is twice the other sides, leaving room for the chevron that sits at the
        // box's centre end with 28dp end padding.
        Column(
            Modifier.padding(
                start = 28.dp,
                top = 28.dp,
                end = 56.dp,
                bottom = 28.dp,
            )
        ) {
            if (!hideTitle) {
                ExploreHeaderText(
                    header = title.toString(),
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp,
                    ),
                )
            }

            // The spacer is kept even when the title is hidden, so the description always starts
            // 4dp lower.
            Spacer(Modifier.height(4.dp))

            // A null description becomes an empty string, so the Text is always laid out.
            Text(
                text = description?.trim()?.toString().orEmpty(),
                style = TextStyle(
                    color = ixmevo_silver,
                    letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                    fontSize = 12.sp,
                    fontFamily = fonts,
                    lineHeight = 15.6.sp,
                )
            )

        }

        // Drawn last, the chevron sits above the background image.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .align(Alignment.CenterEnd)
                .padding(end = 28.dp)
        )
    }
}
