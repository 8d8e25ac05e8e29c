/*
 * Defers getting PlaylistQueue until invoke, then asks the Koin scope of the callbacks for it with
 * the stored qualifier and parameters.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.queue.PlaylistQueue
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlaylistQueue(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Throws if Koin has no match.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlaylistQueue>(
      qualifier,
      parameters,
    )
}
