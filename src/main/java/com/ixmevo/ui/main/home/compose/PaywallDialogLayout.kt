/*
 * Draws the paywall as a card anchored to the bottom of a full-size box: artwork from imageUrl,
 * title and promo text from resources, and a close button. The view callback fires when the layout
 * enters composition. The close button reports the closure first and then dismisses.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.common.IxmevoAsyncImage

/** The paywall's body: a card at the bottom with the item's artwork, what Premium gives, and a close button. */
@Composable
fun PaywallDialogLayout(
    dismiss: () -> Unit,
    imageUrl: String,
    onModalViewed: () -> Unit,
    onModalClosed: () -> Unit,
) {
    // A constant key runs the effect once per entry into composition, not on each recomposition;
    // leaving and re-entering composition fires it again.
    LaunchedEffect(null) { onModalViewed() }
    // Full size with bottom-centre alignment pins the card to the bottom edge of the available
    // space.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(ixmevo_soft_white)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Clipping after sizing rounds the 120 dp artwork's own corners, separately from the
            // card's top corners.
            IxmevoAsyncImage(imageUrl, Modifier.size(120.dp).clip(RoundedCornerShape(8.dp)))
            Text(stringResource(R.string.paywall_title), color = ixmevo_woodsmoke, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.premium_promo_banner_description), color = ixmevo_woodsmoke, fontSize = 14.sp)
            // In this layout only this button calls onModalClosed, and it does so before dismiss.
            TextButton(onClick = {
                onModalClosed()
                dismiss()
            }) {
                Text(stringResource(R.string.close), color = ixmevo_woodsmoke)
            }
        }
    }
}
