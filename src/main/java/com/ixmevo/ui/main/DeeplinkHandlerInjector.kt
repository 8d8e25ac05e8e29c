/*
 * Provides DeeplinkHandler through Koin: invoke asks the scope attached to the given
 * ComponentCallbacks for that type, qualifier and parameters.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.deeplink.DeeplinkHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DeeplinkHandlerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<DeeplinkHandler> {
  /**
   * Koin throws when no matching definition is registered.
   */
  override fun invoke(): DeeplinkHandler = callbacks.getKoinScope().get(DeeplinkHandler::class, qualifier, parameters)
}
