/*
 * Resolves EnvoyRemainingGifts from Koin on demand, using the scope Koin associates with the
 * stored ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.envoy.EnvoyRemainingGifts
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class EnvoyRemainingGiftsInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<EnvoyRemainingGifts> {
  /**
   * There is no caching, so every invocation is a fresh scope lookup by class, qualifier and
   * parameters.
   */
  override fun invoke(): EnvoyRemainingGifts = callbacks.getKoinScope().get(EnvoyRemainingGifts::class, qualifier, parameters)
}
