/*
 * Wraps a group of settings rows in a rounded panel with a cinder background. It stacks the
 * caller's content top-start in a Column, with 24dp of empty space above and below it.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_cinder

@Composable
fun SettingsItemsContainer(content: @Composable () -> Unit) {
    // The shape only bounds the background fill; content is not clipped to the 40dp corners.
    Box(
        modifier = Modifier.background(
            color = ixmevo_cinder,
            shape = RoundedCornerShape(40.dp)
        )
    ) {

        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Spacers add vertical padding only, so rows keep full width with no horizontal inset.
            Spacer(modifier = Modifier.height(24.dp))
            content()
            Spacer(modifier = Modifier.height(24.dp))

        }
    }
}
