/*
 * Obtains a media3 ExoPlayer from the Koin scope of the held ComponentCallbacks whenever this
 * function object is called.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import androidx.media3.exoplayer.ExoPlayer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ExoPlayerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ExoPlayer> {
  /**
   * Repeated calls repeat the lookup rather than reusing a stored field.
   */
  override fun invoke(): ExoPlayer = callbacks.getKoinScope().get(ExoPlayer::class, qualifier, parameters)
}
