/*
 * Renders a bottom-sheet modal for gifting an episode, backed by EnvoySharingModalViewModel. The
 * public layout starts the view model with the episode, listens for its one-off events, and passes
 * its view state to a private content composable. That content picks a title, description and
 * button for the state: SharingActive shows the episode artwork and a share button that asks the
 * view model to share a gift, while NoGiftsLeft shows a button that only dismisses. A local flag
 * blocks repeated share requests until the view model reports an error, and an OpenSharingModal
 * event closes this sheet before the system share sheet is opened.
 */
package com.ixmevo.sharing.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.sharing.EnvoySharingModalViewModel
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoButton
import com.ixmevo.ui.common.IxmevoButtonWithRightIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import org.koin.androidx.compose.koinViewModel

@Composable
fun EnvoySharingModalLayout(
    dismiss: () -> Unit,
    onError: () -> Unit,
    openSystemSharingModal: (url: String) -> Unit,
    episodeModel: EpisodeUIModel,
    viewModel: EnvoySharingModalViewModel = koinViewModel(),
    analyticsScreenName: String,
) {
    // Collecting with lifecycle awareness stops updates while the host is below the started state,
    // so the sheet redraws only while visible.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Kept across recompositions so a second tap cannot start another shareGift call while one is
    // in progress; only an Error event clears it.
    var shareRequested by remember { mutableStateOf(false) }

    // A constant key runs this once when the layout enters composition; a later change to
    // episodeModel does not initialize the view model again.
    LaunchedEffect(null) {
        viewModel.initialize(episodeModel)
    }

    // Runs for as long as the layout stays in composition, so events emitted after the sheet
    // leaves are not handled here.
    LaunchedEffect(null) {
        viewModel.viewEvents.collect {
            when (it) {
                is EnvoySharingModalViewModel.ViewEvent.Error -> {
                    // Resetting the flag lets the user try the share button again after onError
                    // has run.
                    shareRequested = false
                    onError()
                }
                is EnvoySharingModalViewModel.ViewEvent.None -> Unit
                is EnvoySharingModalViewModel.ViewEvent.OpenSharingModal -> {
                    // The sheet is dismissed before the system share sheet opens; shareRequested
                    // stays true because the sheet is leaving.
                    dismiss()
                    openSystemSharingModal(it.url)
                }
            }
        }
    }

    // Tap handling lives here, not in the content, so the previews can pass plain lambdas and
    // never touch the view model.
    EnvoySharingModalContent(
        state = viewState,
        onShareButtonClick = {
            if (!shareRequested) {
                shareRequested = true
                viewModel.shareGift(episodeModel, analyticsScreenName)
            }
        },
        dismiss = dismiss,
    )
}

@Composable
private fun EnvoySharingModalContent(
    state: EnvoySharingModalViewModel.ViewState,
    onShareButtonClick: () -> Unit,
    dismiss: () -> Unit,
) {
    // Loading draws nothing at all, so the sheet has no content until a Success state arrives; any
    // other state also falls through and draws nothing.
    if (state is EnvoySharingModalViewModel.ViewState.Loading) {
        return
    } else if (state is EnvoySharingModalViewModel.ViewState.Success) {
        // Each Success subtype maps to its own title, description and button label, and the
        // description formats giftsQuota into the string resource.
        val title = when (state) {
            is EnvoySharingModalViewModel.ViewState.Success.NoGiftsLeft -> stringResource(R.string.envoy_gifts_left)
            is EnvoySharingModalViewModel.ViewState.Success.SharingActive -> stringResource(R.string.envoy_gift_this_episode)
        }

        val description = when (state) {
            is EnvoySharingModalViewModel.ViewState.Success.NoGiftsLeft -> stringResource(
                R.string.envoy_sharing_modal_description_no_gifts_left,
                state.giftsQuota,
            )

            is EnvoySharingModalViewModel.ViewState.Success.SharingActive -> stringResource(
                R.string.envoy_sharing_modal_description_active,
                state.giftsQuota,
            )
        }

        val buttonText = when (state) {
            is EnvoySharingModalViewModel.ViewState.Success.NoGiftsLeft -> stringResource(R.string.envoy_okay_button)
            is EnvoySharingModalViewModel.ViewState.Success.SharingActive -> stringResource(R.string.envoy_share_gift_button)
        }

        // Offset.Infinite stretches the gradient to the bottom-right of the drawn area, and a
        // start 650 px left of the column means the left edge is already partway from the first
        // color to black.
        val brush = Brush.linearGradient(
            colors = listOf(
                Color(40, 48, 61),
                Color(0, 0, 0),
            ),
            start = Offset(-650f, 0f),
            end = Offset.Infinite,
        )

        // Only the top corners are rounded, so the column sits flush with the bottom of the screen
        // like a sheet; the clip runs before the background so the gradient takes the rounded
        // shape.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(brush = brush)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacer(8.dp)
            DragHandle()
            VerticalSpacer(32.dp)

            // Artwork appears only while sharing is active and only when the episode has an image
            // URL; otherwise the two 32 dp spacers sit next to each other.
            if (state is EnvoySharingModalViewModel.ViewState.Success.SharingActive) {
                state.episodeUIModel.imageUrl?.let {
                    DoubleFramedImage(
                        imageUrl = it,
                        imageSize = 104.dp,
                    )
                }
            }

            VerticalSpacer(32.dp)

            IxmevoText(
                modifier = Modifier
                    .fillMaxWidth()
                    .accessibilityId(
                        ContentDescription(automationTestsLocator = Locators.envoyModalTitle),
                    ),
                text = title,
                color = ixmevo_soft_white,
                fontSize = 24.sp,
                lineHeight = 34.sp,
                fontFamily = fontsGarnett,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.01.sp,
                textAlign = TextAlign.Start,
            )

            VerticalSpacer(8.dp)

            IxmevoText(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                color = ixmevo_silver,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = (-0.01).sp,
                textAlign = TextAlign.Start,
            )

            VerticalSpacer(32.dp)

            // The button type decides the action: SharingActive calls onShareButtonClick, while
            // NoGiftsLeft dismisses through a full-width plain button.
            if (state is EnvoySharingModalViewModel.ViewState.Success.SharingActive) {
                IxmevoButtonWithRightIcon(
                    onClick = onShareButtonClick,
                    label = buttonText,
                    labelColor = ixmevo_black_pearl,
                    buttonColor = ixmevo_soft_white,
                    iconRes = R.drawable.ic_share,
                    iconTint = ixmevo_black_pearl,
                    iconSize = 24.dp,
                    modifier = Modifier.accessibilityId(
                        ContentDescription(automationTestsLocator = Locators.envoyModalShareGiftButton),
                    ),
                )
            } else {
                IxmevoButton(
                    onClick = dismiss,
                    label = buttonText,
                    labelColor = ixmevo_black_pearl,
                    buttonColor = ixmevo_soft_white,
                    modifier = Modifier.fillMaxWidth(),
                    labelWeight = FontWeight.W600,
                )
            }

            // The larger bottom gap keeps the button clear of the screen's bottom edge.
            VerticalSpacer(48.dp)
        }
    }
}

/**
 * Draws a centered 40 by 4 dp silver bar as the sheet's grab handle.
 */
@Composable
private fun DragHandle() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .background(ixmevo_silver)
                .height(4.dp)
                .width(40.dp),
        )
    }
}

/**
 * Draws the image inside two rings, cyan outside and soft white inside, each one padding thick,
 * with every size taken from imageSize so the frame scales with it.
 */
@Composable
private fun DoubleFramedImage(
    imageUrl: String,
    imageSize: Dp,
) {
    // With imageSize 104 dp this gives about 6 dp of padding, 8 dp outer corners, 4 dp frame
    // corners and 2 dp image corners, so the whole framed image is about 128 dp across.
    val doubleFramePadding = imageSize / 17.33333f
    val imageCorner = imageSize / 13
    val doubleFrameCorner = imageSize / 26
    val insideDoubleFrameCorner = imageSize / 52

    // The first clip shapes the cyan background; the clip after the padding trims the inner white
    // box to the same rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(imageCorner))
            .background(
                color = ixmevo_cyan,
            )
            .padding(all = doubleFramePadding)
            .clip(RoundedCornerShape(imageCorner)),
    ) {
        // The white ring takes the same padding as the cyan ring, so both rings are equally thick.
        Box(
            modifier = Modifier
                .background(
                    color = ixmevo_soft_white,
                )
                .padding(all = doubleFramePadding)
                .clip(RoundedCornerShape(doubleFrameCorner)),
        ) {
            // The image is fixed at imageSize, and the two paddings around it make the frames grow
            // outward rather than shrink the artwork.
            IxmevoAsyncImage(
                modifier = Modifier
                    .size(imageSize)
                    .clip(RoundedCornerShape(insideDoubleFrameCorner))
                    .accessibilityId(
                        ContentDescription(automationTestsLocator = Locators.envoyModalTitle),
                    ),
                imageUrl = imageUrl,
            )
        }
    }
}

/**
 * Shows the active sharing state with an empty episode, so no artwork is drawn and only the text
 * and share button appear.
 */
@Preview
@Composable
private fun PreviewGiftsRemainingState() {
    EnvoySharingModalContent(
        state = EnvoySharingModalViewModel.ViewState.Success.SharingActive(
            giftsQuota = 3,
            episodeUIModel = EpisodeUIModel.empty(),
            giftsRemaining = 27,
        ),
        onShareButtonClick = {},
        dismiss = {},
    )
}

/**
 * Shows the state with no gifts left, where only the dismiss button is drawn.
 */
@Preview
@Composable
private fun PreviewNoGiftsState() {
    EnvoySharingModalContent(
        state = EnvoySharingModalViewModel.ViewState.Success.NoGiftsLeft(giftsQuota = 27),
        onShareButtonClick = {},
        dismiss = {},
    )
}
