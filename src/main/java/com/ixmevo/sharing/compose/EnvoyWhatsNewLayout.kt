/*
 * Renders a full-screen "what's new" announcement from an Envoy payload, which supplies the image,
 * title, description, button label and the quotas number that is formatted into the description. A
 * fixed-height top bar holds a close cross, and a scrolling column below it holds the content and
 * a confirmation button. The close cross and the button both call the same dismiss callback, so
 * the caller decides what closing means. The preview functions render the layout with one sample
 * payload at several screen sizes.
 */
package com.ixmevo.sharing.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_nightsky_gradient
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.common.IxmevoButton
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.AppBarHeight
import com.ixmevo.ui.whatsNew.WhatsNewPayload.Envoy

/**
 * Stateless apart from the scroll position, so each recomposition reads payload resources afresh;
 * dismiss is not called on its own, only on a click.
 */
@Composable
fun EnvoyWhatsNewLayout(payload: Envoy, dismiss: () -> Unit) {
    // The outer column paints the gradient behind both the top bar and the scrolling area, so the
    // bar does not scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ixmevo_nightsky_gradient),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 16.dp padding sits inside the fixed AppBarHeight, so the cross gets the bar height
        // minus 32.dp of vertical room.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppBarHeight)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BackNavigationCross(dismiss)
        }
        // fillMaxSize comes before verticalScroll, so the scroll viewport takes the space left
        // under the bar. SpaceBetween then keeps the content group at the top and the button at
        // the bottom when they fit on screen, and the whole column scrolls when they do not.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Groups the image and texts so SpaceBetween treats them as one block against the
            // button, rather than spreading space between every item.
            Column {
                VerticalSpacer(48.dp)
                // FillWidth scales the image to the padded column width and sets its height from
                // the image's aspect ratio, which makes the scroll height depend on the drawable.
                Image(
                    painter = painterResource(id = payload.image),
                    contentDescription = "What's new image",
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth
                )
                VerticalSpacer(64.dp)
                IxmevoIcon(
                    resource = R.drawable.ic_gift,
                    tint = ixmevo_soft_white,
                    modifier = Modifier.size(40.dp)
                )
                VerticalSpacer(16.dp)
                // payload.title is a string resource id that is resolved here, so Envoy carries
                // ids, not text.
                IxmevoText(
                    text = stringResource(payload.title),
                    fontWeight = FontWeight(500),
                    fontSize = 24.sp,
                    lineHeight = 34.sp,
                    color = ixmevo_soft_white,
                    fontFamily = fontsGarnett
                )
                VerticalSpacer(8.dp)
                // payload.quotas is passed as the format argument of the description resource;
                // with the preview value 665, that number is substituted into the description
                // string.
                IxmevoText(
                    text = stringResource(payload.description, payload.quotas),
                    fontWeight = FontWeight(600),
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    color = ixmevo_silver,
                )
            }
            // padding comes after fillMaxWidth and semantics in the chain, so the 48.dp bottom gap
            // is applied inside the modifier given to the button.
            IxmevoButton(
                onClick = { dismiss() },
                label = stringResource(id = payload.buttonLabel),
                labelColor = ixmevo_black_pearl,
                buttonColor = ixmevo_soft_white,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = "What's New dialog - Got it button" }
                    .padding(bottom = 48.dp)
            )
        }
    }
}

/**
 * clickableNoRipple is applied before size, so the tappable area is the same 24.dp square as the
 * icon, with no ripple feedback.
 */
@Composable
private fun BackNavigationCross(onCloseClick: () -> Unit) {
    IxmevoIcon(
        resource = R.drawable.ic_close_search,
        tint = ixmevo_silver,
        modifier = Modifier
            .clickableNoRipple(onClick = onCloseClick)
            .size(24.dp),
    )
}

/**
 * The dismiss lambda is empty because the previews only render the layout, and taps do nothing in
 * them.
 */
@Preview
@Composable
private fun Preview() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}

/**
 * Fixes the preview viewport at 320 by 568 dp, so the scroll and SpaceBetween behaviour can be
 * checked on a short screen.
 */
@Composable
@Preview(widthDp = 320, heightDp = 568, name = "Phone Portrait")
fun PreviewPhonePortrait() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}

@Composable
@Preview(widthDp = 360, heightDp = 640, name = "Small Phone Portrait")
fun PreviewSmallPhonePortrait() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}

@Composable
@Preview(widthDp = 411, heightDp = 731, name = "Large Phone Portrait")
fun PreviewLargePhonePortrait() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}

@Composable
@Preview(widthDp = 480, heightDp = 854, name = "Extra Large Phone Portrait")
fun PreviewExtraLargePhonePortrait() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}

/**
 * This is the widest preview at 600 dp; here the horizontal 32.dp padding leaves 536 dp for the
 * image width.
 */
@Composable
@Preview(widthDp = 600, heightDp = 960, name = "Medium Phone Portrait")
fun PreviewMediumPhonePortrait() =
    EnvoyWhatsNewLayout(
        payload = Envoy(
            image = R.drawable.podcasts_covers,
            title = R.string.envoy_gift_episodes_title,
            description = R.string.envoy_gift_episodes_description,
            buttonLabel = R.string.envoy_confirmation_button,
            quotas = 665
        )
    ) {}
