/*
 * Wraps a Koin lookup of BrazeManager as a Function0, so callers get the instance by invoking this
 * object.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.braze.BrazeManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BrazeManagerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<BrazeManager> {
  /**
   * The scope is read from callbacks on every call, with no local caching.
   */
  override fun invoke(): BrazeManager = callbacks.getKoinScope().get(BrazeManager::class, qualifier, parameters)
}
