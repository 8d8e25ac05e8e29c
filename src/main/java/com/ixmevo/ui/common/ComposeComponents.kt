/*
 * Draws a 24dp close icon tinted soft white that calls the given callback when tapped, used as a
 * back-navigation control in Compose screens.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickableNoRipple

@Composable
fun BackNavigationCross(
    onCloseClick: () -> Unit
) {
    IxmevoIcon(
        resource = R.drawable.ic_close_search,
        tint = ixmevo_soft_white,
        modifier = Modifier
            .clickableNoRipple { onCloseClick() }
            .size(24.dp)
    )
}
