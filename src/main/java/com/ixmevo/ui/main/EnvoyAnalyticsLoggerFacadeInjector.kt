/*
 * Holds what Koin needs to fetch an EnvoyAnalyticsLoggerFacade (a component, an optional qualifier
 * and optional parameters) and performs the fetch when invoked.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class EnvoyAnalyticsLoggerFacadeInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<EnvoyAnalyticsLoggerFacade> {
  /**
   * A null qualifier and null parameters are passed through unchanged to Koin.
   */
  override fun invoke(): EnvoyAnalyticsLoggerFacade = callbacks.getKoinScope().get(EnvoyAnalyticsLoggerFacade::class, qualifier, parameters)
}
