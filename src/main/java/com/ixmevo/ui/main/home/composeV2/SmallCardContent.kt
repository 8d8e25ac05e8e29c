/*
 * Renders a square podcast thumbnail with a rounded translucent border. Taps go through
 * SmallCardOpenPodcast, so a null podcast still draws but never navigates.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.theme.ixmevo_white_alpha_10
import com.ixmevo.ui.common.IxmevoAsyncImage

@Composable
internal fun SmallCardContent(
    podcast: HomeFeedItemUi.Podcast?,
    goToPodcast: (HomeFeedItemUi.Podcast) -> Unit
) {
    val modifier = Modifier.padding(4.dp)
    // Padding comes first, so the border and clip sit inside the 4 dp gap. Clipping with the same
    // 10 dp shape keeps the image corners inside the border outline.
    val borderedModifier = modifier.border(
        0.5.dp,
        ixmevo_white_alpha_10, RoundedCornerShape(10.dp)
    ).clip(RoundedCornerShape(10.dp)).aspectRatio(1f)
    Box(
        borderedModifier, contentAlignment = Alignment.Center
    ) {
        // A missing podcast still renders, with the text "null" as image URL
        val imageUrl: String = podcast?.imageUrl.toString()
        // The image fills the clipped square. Its click handler receives the nullable podcast and
        // calls goToPodcast only when it is non-null.
        IxmevoAsyncImage(
            imageUrl,
            Modifier.fillMaxSize().aspectRatio(1f).clickable(
                onClick = SmallCardOpenPodcast(
                    podcast,
                    goToPodcast
                )
            )
        )
    }
}
