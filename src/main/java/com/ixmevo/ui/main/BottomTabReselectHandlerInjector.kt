/*
 * Resolves a BottomTabReselectHandler from the Koin scope of the held ComponentCallbacks each time
 * this provider is invoked.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BottomTabReselectHandlerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<com.ixmevo.ui.main.BottomTabReselectHandler> {
  /**
   * Nothing is cached here, and a null qualifier selects the unqualified definition.
   */
  override fun invoke(): com.ixmevo.ui.main.BottomTabReselectHandler = callbacks.getKoinScope().get(com.ixmevo.ui.main.BottomTabReselectHandler::class, qualifier, parameters)
}
