/*
 * Resolves a CastContext from the callbacks' Koin scope each time it is invoked, forwarding the
 * optional qualifier and parameter factory unchanged.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.google.android.gms.cast.framework.CastContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectCastContext(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Looks it up again on every call and throws if nothing matches.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<CastContext>(
      qualifier,
      parameters,
    )
}
