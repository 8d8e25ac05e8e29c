/*
 * Looks up ScreenViewAnalytics in the Koin scope tied to the stored ComponentCallbacks each time
 * this provider is called.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.facadeV2.ScreenViewAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ScreenViewAnalyticsInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ScreenViewAnalytics> {
  /**
   * A null qualifier requests the unqualified definition of this type.
   */
  override fun invoke(): ScreenViewAnalytics = callbacks.getKoinScope().get(ScreenViewAnalytics::class, qualifier, parameters)
}
