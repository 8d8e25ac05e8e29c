/*
 * Draws a thin licorice-colored divider between settings rows, inset 24dp on each side and spaced
 * 4dp above and below.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_licorice

@Composable
fun SettingsItemsDivider() {
    Divider(
        modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 4.dp),
        color = ixmevo_licorice,
        thickness = 0.5.dp
    )
}
