/*
 * Supplies SwitchToNextEpisode by resolving it from the Koin scope of the callbacks each time it
 * is invoked.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectSwitchToNextEpisode(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * A null qualifier selects the default definition.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<SwitchToNextEpisode>(
      qualifier,
      parameters,
    )
}
