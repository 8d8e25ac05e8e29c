/*
 * Supplies a composable lambda that draws a silver right-chevron icon inside 16dp horizontal and
 * 21dp vertical padding.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.ui.theme.IxmevoIcon
import com.ixmevo.ui.theme.ixmevo_silver

val SearchPodcastCardLambda1: @Composable () -> Unit
  /**
   * The getter builds a new lambda on every read instead of holding one stored instance.
   */
  @Composable get() = {
    IxmevoIcon(
      resource = R.drawable.ic_chevron_right_24,
      tint = ixmevo_silver,
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 21.dp),
    )
  }
