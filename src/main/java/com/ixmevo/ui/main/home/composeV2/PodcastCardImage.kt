/*
 * Draws a podcast's artwork inside a thin translucent white rounded border and hands that same
 * podcast to goToPodcast when tapped.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.theme.ixmevo_white_alpha_10
import com.ixmevo.ui.common.IxmevoAsyncImage

@Composable
internal fun PodcastCardImage(
    cornerShape: Dp,
    podcast: HomeFeedItemUi.Podcast,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit
) {
    // The caller's corner radius shapes only the border outline; the modifier is built once and
    // passed straight to the image.
    val modifier = Modifier
        .border(
            0.5.dp,
            ixmevo_white_alpha_10, RoundedCornerShape(cornerShape)
        )
        .clickable { goToPodcast(podcast) }
    IxmevoAsyncImage(podcast.imageUrl.toString(), modifier)
}
