/*
 * Fetches PlayerUpdateEventSender from Koin through the scope of the given callbacks whenever this
 * function object is called.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlayerUpdateEventSender(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * A null parameters lambda means no injection arguments.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlayerUpdateEventSender>(
      qualifier,
      parameters,
    )
}
