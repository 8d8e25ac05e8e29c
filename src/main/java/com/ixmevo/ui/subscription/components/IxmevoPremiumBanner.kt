/*
 * Two promotional premium banners drawn as white rounded cards, each showing a half-logo image
 * with a shared drop shadow next to styled text. The small variant centres a scaled logo beside a
 * header and a description, and attaches a built content description to the description when one
 * is available. The large variant aligns everything to the top and lists three bullet lines
 * between the header and the description. It also reports a view event through a callback when it
 * first composes. Two previews render each variant with sample strings.
 */
package com.ixmevo.ui.subscription.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.ui.compose.annotatedStringResource
import com.ixmevo.shared.utils.customShadow
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId
import com.ixmevo.utils.build

@Composable
fun IxmevoPremiumBannerSmall(
    @StringRes headerTextResId: Int,
    @StringRes descriptionTextResId: Int,
    contentDescription: ContentDescription,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp)
) {
    // Built once per composition, outside the semantics block. When it is null, the description
    // text keeps whatever semantics it would have by default.
    val a11yDescriptionContentDescription = contentDescription.build()
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = ixmevo_soft_white
    ) {
        // Padding is applied only at the end, so the logo sits flush against the card's start
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description keeps the decorative logo out of accessibility. The
            // scale and offset change only where the image is drawn, not the size the Row
            // measures. The text is therefore placed as if the image were unscaled, and any
            // overflow is cut off by the card's shape.
            Image(
                painter = painterResource(R.drawable.ic_ixmevo_logo_half_large),
                contentDescription = null,
                modifier = Modifier
                    .portalShadow()
                    .scale(1.25f)
                    .defaultMinSize(minHeight = 98.dp)
                    .offset(x = 6.dp),
                contentScale = ContentScale.FillHeight
            )
            // The text starts 10dp after the image's measured width, not after its scaled and
            // shifted drawing.
            HorizontalSpacer(10.dp)

            Column {
                VerticalSpacer(16.dp)

                IxmevoText(
                    text = stringResource(id = headerTextResId),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    lineHeight = 23.4.sp,
                    color = ixmevo_woodsmoke,
                    fontFamily = fonts,
                    letterSpacing = TextUnit(-0.02f, TextUnitType.Sp),
                )
                IxmevoText(
                    text = stringResource(id = descriptionTextResId),
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    color = ixmevo_black_pearl,
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            // The description is overridden only when the builder produced a
                            // value. A null therefore never blanks out the default description.
                            if (a11yDescriptionContentDescription != null) {
                                this.contentDescription = a11yDescriptionContentDescription
                            }
                        },
                    fontFamily = fonts,
                    letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                )

                VerticalSpacer(16.dp)
            }
        }
    }
}

@Composable
fun IxmevoPremiumBannerLarge(
    @StringRes headerTextResId: Int,
    @StringRes descriptionTextResId: Int,
    @StringRes bulletPoint1TextResId: Int,
    @StringRes bulletPoint2TextResId: Int,
    @StringRes bulletPoint3TextResId: Int,
    contentDescription: ContentDescription,
    bannerViewAnalyticsEvent: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp)
) {
    // Reports the banner view once when it enters the composition
    LaunchedEffect(null) {
        // The key null never changes, so recomposition does not relaunch the effect. Leaving the
        // composition and entering it again does relaunch it, which reports the view a second
        // time. Only the callback captured at launch is invoked.
        bannerViewAnalyticsEvent()
    }
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = ixmevo_soft_white
    ) {
        // Top alignment keeps the logo near the header. The logo column starts 13dp down and the
        // text column starts 16dp down, no matter how tall the bullets make the text.
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column {
                VerticalSpacer(13.dp)
                // This image uses a fixed 98dp height with no scale or offset, unlike the small
                // banner.
                Image(
                    painter = painterResource(R.drawable.ic_ixmevo_logo_half_large),
                    contentDescription = null,
                    modifier = Modifier.height(98.dp).portalShadow(),
                )
            }
            // Only 2dp separates the logo from the text here, compared with 10dp in the small
            // banner.
            HorizontalSpacer(2.dp)

            Column {
                VerticalSpacer(16.dp)

                IxmevoText(
                    text = stringResource(id = headerTextResId),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    lineHeight = 23.4.sp,
                    color = ixmevo_black_pearl,
                    fontFamily = fonts,
                    letterSpacing = TextUnit(-0.02f, TextUnitType.Sp),
                )
                VerticalSpacer(8.dp)

                // The bullets always render in the order 1, 2, 3. The bullet glyph and its text
                // are separate texts in a Row, so a bullet whose text wraps continues aligned
                // after the glyph rather than under it.
                listOf(
                    bulletPoint1TextResId,
                    bulletPoint2TextResId,
                    bulletPoint3TextResId
                ).forEach { bulletTextResId ->
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        HorizontalSpacer(8.dp)

                        IxmevoText(
                            text = "\u2022  ",
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = ixmevo_cinder,
                            fontFamily = fonts,
                            letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                        )

                        IxmevoText(
                            text = stringResource(id = bulletTextResId),
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = ixmevo_cinder,
                            fontFamily = fonts,
                            letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                        )
                    }
                }
                VerticalSpacer(8.dp)

                // annotatedStringResource lets this description carry styled spans, where the
                // small banner uses a plain string. Accessibility here goes through
                // accessibilityId rather than a built semantics description.
                IxmevoText(
                    text = annotatedStringResource(descriptionTextResId),
                    fontFamily = fonts,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    color = ixmevo_cinder,
                    modifier = Modifier.accessibilityId(contentDescription),
                    letterSpacing = TextUnit(-0.01f, TextUnitType.Sp),
                )

                VerticalSpacer(16.dp)
            }
        }
    }
}

/**
 * Both banners share this modifier, so their logo shadows match. The colour is black at half
 * opacity, and the remaining positional values go to customShadow unchanged.
 */
@NoTest
private fun Modifier.portalShadow() = customShadow(
    Color.Black.copy(alpha = 0.5f),
    20.dp,
    0.dp,
    60.dp,
    50
)

@Preview(showBackground = true)
@Composable
private fun PreviewSmall() {
    // Uses an empty ContentDescription, so the preview depends on what build() returns for it.
    IxmevoPremiumBannerSmall(
        headerTextResId = R.string.premium_promo_banner_title,
        descriptionTextResId = R.string.premium_banner_purchased_outside_descritpion,
        contentDescription = ContentDescription()
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewLarge() {
    // A no-op analytics lambda keeps the preview's LaunchedEffect from reporting anything.
    IxmevoPremiumBannerLarge(
        headerTextResId = R.string.premium_promo_banner_title,
        descriptionTextResId = R.string.premium_promo_banner_description,
        bulletPoint1TextResId = R.string.premium_promo_banner_bullet_1,
        bulletPoint2TextResId = R.string.premium_promo_banner_bullet_2,
        bulletPoint3TextResId = R.string.premium_promo_banner_bullet_3,
        contentDescription = ContentDescription(),
        bannerViewAnalyticsEvent = {},
    )
}
