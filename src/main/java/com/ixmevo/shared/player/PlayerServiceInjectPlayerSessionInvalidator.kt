/*
 * Looks up PlayerSessionInvalidator from the callbacks' Koin scope on every invoke, with optional
 * qualifier and parameters.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlayerSessionInvalidator(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Returns Any, so callers cast it to PlayerSessionInvalidator.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlayerSessionInvalidator>(
      qualifier,
      parameters,
    )
}
