/*
 * Supplies a StartupFlowHandler from this same package by resolving it in the Koin scope of the
 * stored ComponentCallbacks when invoked.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class StartupFlowHandlerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<com.ixmevo.ui.main.StartupFlowHandler> {
  /**
   * Koin throws here if no matching definition exists.
   */
  override fun invoke(): com.ixmevo.ui.main.StartupFlowHandler = callbacks.getKoinScope().get(com.ixmevo.ui.main.StartupFlowHandler::class, qualifier, parameters)
}
