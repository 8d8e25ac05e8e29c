/*
 * Shows a full-screen "what's new" screen for one feature. WhatsNewLayout passes the feature to
 * the view model once, watches its view state, and chooses a renderer by payload type: Envoy
 * payloads go to EnvoyWhatsNewLayout and Regular payloads go to WhatsNewDialogContent.
 * WhatsNewDialogContent stacks a close-cross bar, then an optional image, title, up to three
 * checkmark bullets and a description, then a button that dismisses. The private text and image
 * helpers fix the fonts, colours and sizes of those pieces, and a NoData state dismisses at once.
 */
package com.ixmevo.ui.whatsNew

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.ixmevo.R
import com.ixmevo.shared.theme.IxmevoTheme
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_nightsky_gradient
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.sharing.compose.EnvoyWhatsNewLayout
import com.ixmevo.ui.common.BackNavigationCross
import com.ixmevo.ui.common.IxmevoButton
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.AppBarHeight
import com.ixmevo.ui.whatsNew.WhatsNewPayload.Envoy
import com.ixmevo.ui.whatsNew.WhatsNewPayload.Regular
import com.ixmevo.ui.whatsNew.WhatsNewViewModel.ViewState.DataLoaded
import com.ixmevo.ui.whatsNew.WhatsNewViewModel.ViewState.Loading
import com.ixmevo.ui.whatsNew.WhatsNewViewModel.ViewState.NoData

/**
 * Entry point for the screen; the default model comes from Koin, so callers only supply the
 * feature and a dismiss callback.
 */
@Composable
fun WhatsNewLayout(
  dismiss: () -> Unit,
  feature: WhatsNewScreenHandler.Feature,
  model: WhatsNewViewModel = koinViewModel(),
) {
  // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
  // off-screen updates are not observed.
  val viewState by model.viewState.collectAsStateWithLifecycle()

  // The key is constant, so initialize runs once when this composable enters composition; a later
  // change to the feature argument does not call it again.
  LaunchedEffect(null) {
    model.initialize(feature)
  }

  // Copying the delegated property into a local lets the is-checks smart-cast state to read
  // payload.
  when (val state = viewState) {
    is Loading -> {}
    is DataLoaded -> {
      val payload = state.payload
      // Any payload type other than Envoy or Regular draws nothing.
      when (payload) {
        is Envoy -> EnvoyWhatsNewLayout(payload, dismiss::invoke)
        is Regular -> WhatsNewDialogContent(payload, dismiss::invoke)
        else -> {}
      }
    }
    // dismiss is called directly from composition, so a NoData result closes the screen without
    // drawing anything.
    NoData -> dismiss()
    else -> {}
  }
}

/**
 * Stays at full size on the gradient background; the cross row stays fixed while the column below
 * it scrolls.
 */
@Composable
internal fun WhatsNewDialogContent(
  payload: Regular,
  dismiss: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(ixmevo_nightsky_gradient)
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(AppBarHeight)
        .padding(16.dp),
    ) {
      BackNavigationCross(dismiss)
    }
    // The vertical scroll keeps every section and the button reachable when the text is taller
    // than the screen.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Column(
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The image is drawn only when the payload supplies a resource id.
        payload.image?.run { WhatsNewImage(this) }
        Column(modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 32.dp)) {

          // The 16dp spacer belongs to the title block, so without a title the bullets start right
          // under the image.
          payload.title?.run {
            HeaderText(
              stringResource(this),
              28.sp,
              38.sp)
            VerticalSpacer(16.dp)
          }
          // Each bullet is checked on its own, so a payload can supply any subset, and missing
          // ones leave no gap.
          payload.detailsBullet1?.let { CheckmarkText(stringResource(it)) }
          payload.detailsBullet2?.let { CheckmarkText(stringResource(it)) }
          payload.detailsBullet3?.let { CheckmarkText(stringResource(it)) }
          // The 24dp gap is added only together with the description, so a missing description
          // adds no trailing space.
          payload.description?.let {
            VerticalSpacer(24.dp)
            BodyText(stringResource(it)) }
        }
      }
      // The button is always shown and dismisses the screen; the label is a required string
      // resource. The semantics are set before the padding, so the accessibility node covers the
      // padded area.
      IxmevoButton(
        { dismiss() },
        stringResource(payload.buttonLabel),
        ixmevo_black_pearl,
        ixmevo_soft_white,
        Modifier
          .fillMaxWidth()
          .semantics { contentDescription = "What's New dialog - Got it button" }
          .padding(start = 32.dp, end = 32.dp, bottom = 14.dp)
      )
    }
  }
}

/**
 * The caller supplies size and line height, e.g. 28sp on 38sp for the title; any given modifier is
 * applied before fillMaxWidth.
 */
@Composable
private fun HeaderText(text: String, fontSize: TextUnit, lineHeight: TextUnit, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.then(
            Modifier.fillMaxWidth()
        ),
        color = ixmevo_soft_white,
        fontSize = fontSize,
        fontWeight = FontWeight(500),
        fontFamily = fontsGarnett,
        letterSpacing = 0.28.sp,
        lineHeight = lineHeight
    )
}

@Composable
private fun BodyText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.then(
            Modifier.fillMaxWidth()
        ),
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        fontFamily = fonts,
        letterSpacing = (-0.01).sp,
        lineHeight = 24.sp
    )
}

/**
 * The modifier parameter is applied to the Text, not to the Row, and the Row always keeps its own
 * 4dp bottom padding.
 */
@Composable
private fun CheckmarkText(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp),
        verticalAlignment = Alignment.Top
    ) {
        IxmevoIcon(
            resource = R.drawable.ic_check,
            tint = ixmevo_soft_white,
            modifier = Modifier.padding(top = 3.5.dp)
        )

        Text(
            text = text,
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
            ),
            color = ixmevo_soft_white,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = fonts,
            lineHeight = 24.sp
        )
    }
}



/**
 * The image takes the full width and FillWidth scales its height to keep the aspect ratio.
 */
@Composable
private fun WhatsNewImage(imageResId: Int) {
  Box(
    contentAlignment = Alignment.Center,
    modifier = Modifier.fillMaxWidth()
  ) {
    Image(
      painter = painterResource(imageResId),
      contentDescription = "What's new image",
      modifier = Modifier
        .fillMaxWidth(),
      contentScale = ContentScale.FillWidth,
      alignment = Alignment.Center
    )
  }
}



@Composable
fun PreviewFullPayload() {
  IxmevoTheme {

  }
}
