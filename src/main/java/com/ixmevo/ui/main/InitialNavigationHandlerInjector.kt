/*
 * Defers fetching InitialNavigationHandler until invoke, which resolves it from the Koin scope
 * bound to the supplied ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.deeplink.InitialNavigationHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InitialNavigationHandlerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<InitialNavigationHandler> {
  /**
   * Construction does no lookup, so the scope must be available when invoke runs.
   */
  override fun invoke(): InitialNavigationHandler = callbacks.getKoinScope().get(InitialNavigationHandler::class, qualifier, parameters)
}
