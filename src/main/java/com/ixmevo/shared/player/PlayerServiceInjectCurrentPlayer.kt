/*
 * Wraps a Koin lookup of CurrentPlayer from the callbacks' scope in a no-argument function that
 * returns Any.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectCurrentPlayer(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * A null qualifier means the default, unnamed definition.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<CurrentPlayer>(
      qualifier,
      parameters,
    )
}
