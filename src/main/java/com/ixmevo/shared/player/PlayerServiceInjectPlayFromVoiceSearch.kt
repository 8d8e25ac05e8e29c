/*
 * Produces PlayFromVoiceSearch on request by asking the callbacks' Koin scope for it with the
 * stored qualifier and parameters.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlayFromVoiceSearch(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * The return type is Any; cast it on use.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlayFromVoiceSearch>(
      qualifier,
      parameters,
    )
}
