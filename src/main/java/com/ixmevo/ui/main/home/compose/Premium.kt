/*
 * Draws the premium badge from a vector drawable with no content description, so accessibility
 * services treat it as decorative; callers size and place it through modifier.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.ixmevo.R

/**
 * Shows the premium badge image.
 */
@Composable
fun PremiumTag(
    modifier: Modifier = Modifier
) {
    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.premium),
        contentDescription = null,
        modifier = modifier
    )
}
