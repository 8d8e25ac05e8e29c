/*
 * Holds three composable lambdas as fixed singletons, each read through a getter, so every read
 * returns the same instance. Two of them draw a white check icon and one draws the show menu
 * header.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ixmevo.R

object ComposableSingletonsLibraryEpisodesLayout {
  /**
   * Has an AnimatedVisibilityScope receiver, so it fits as content of an animated visibility
   * block, though the body never uses that receiver.
   */
  private var `lambda-1`: @Composable() AnimatedVisibilityScope.() -> Unit = {
      val icon = painterResource(R.drawable.ic_check)
      val contentDescription = "selected icon"
      Icon(icon, contentDescription, tint = Color.White)
  }

  private var `lambda-2`: @Composable() AnimatedVisibilityScope.() -> Unit = {
      MenuItemHeader(R.string.show)
  }

  private var `lambda-3`: @Composable() AnimatedVisibilityScope.() -> Unit = {
      val icon = painterResource(R.drawable.ic_check)
      val contentDescription = "selected icon"
      Icon(icon, contentDescription, tint = Color.White)
  }

  internal val lambda_1: @Composable() AnimatedVisibilityScope.() -> Unit
    get() = `lambda-1`

  internal val lambda_2: @Composable() AnimatedVisibilityScope.() -> Unit
    get() = `lambda-2`

  internal val lambda_3: @Composable() AnimatedVisibilityScope.() -> Unit
    get() = `lambda-3`
}
