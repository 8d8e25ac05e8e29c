/*
 * Fills the content slot of the standard app bar with either the logo image at a fixed 80dp width
 * scaled to fit, or a one-line bold 16sp soft-white title that ends in an ellipsis when too long,
 * both under high content alpha.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_soft_white

@Composable
internal fun IxmevoAppBarProvidedContent(title: String?, showIxmevoLogo: Boolean) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        // The logo shows only when there is no title. A non-null title always wins, even if
        // showIxmevoLogo is true.
        if (title == null && showIxmevoLogo) {
            // The null contentDescription means accessibility services get no description for the
            // logo.
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.width(80.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            // This branch also runs when the title is null and the logo is off, so an empty text
            // is drawn rather than nothing.
            IxmevoText(
                text = title ?: "",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 26.sp,
                color = ixmevo_soft_white,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
