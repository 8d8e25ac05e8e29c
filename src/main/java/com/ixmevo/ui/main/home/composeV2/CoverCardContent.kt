/*
 * Draws a carousel item's cover image inside an elevated card, as a composable lambda. The corner
 * radius and image size come from State objects read during composition, so the card recomposes
 * when either changes. One radius value drives the card shape, the image clip and the thin border,
 * so all three stay aligned.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_white_alpha_10
import com.ixmevo.ui.common.IxmevoAsyncImage

internal class CoverCardContent(
    private val cornerRadius: State<Dp>,
    private val currentItemCoverUrl: String?,
    private val onCoverClick: Modifier,
    private val imageSize: State<Dp>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Card(
            shape = RoundedCornerShape(cornerRadius.value),
            elevation = 8.dp,
        ) {
            // A null cover URL is passed on as an empty string. The caller's onCoverClick modifier
            // is appended last, after size, clip and border.
            IxmevoAsyncImage(
                imageUrl = currentItemCoverUrl ?: "",
                modifier = Modifier
                    .size(imageSize.value)
                    .clip(RoundedCornerShape(cornerRadius.value))
                    .border(
                        width = 0.5.dp,
                        color = ixmevo_white_alpha_10,
                        shape = RoundedCornerShape(cornerRadius.value),
                    )
                    .then(onCoverClick)
            )
        }
    }
}
