/*
 * Draws a cover image that fills a square, clipped box, with an optional cyan bar whose width
 * follows the listening progress.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.ui.common.IxmevoAsyncImage

/**
 * A square cover of [width] with corners rounded by [cornerRadius]. A [progress] above 0 (percent)
 * draws a listening progress bar along the bottom edge.
 */
@Composable
fun CoverArtView(
    fullUrl: String,
    contentDescription: String?,
    width: Dp,
    cornerRadius: Dp,
    progress: Int,
    modifier: Modifier = Modifier,
) {
    // Clipping the box also clips the progress bar, so the bar follows the rounded bottom corners.
    Box(
        modifier = modifier
            .size(width)
            .clip(RoundedCornerShape(cornerRadius)),
    ) {
        IxmevoAsyncImage(
            imageUrl = fullUrl,
            modifier = Modifier.fillMaxSize(),
            contentDescription = contentDescription,
        )
        // A progress of zero or below draws no bar.
        if (progress > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(progress.coerceAtMost(100) / 100f)
                    .height(4.dp)
                    .background(ixmevo_cyan),
            )
        }
    }
}
