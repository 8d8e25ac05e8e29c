/*
 * Acts as a zero-argument provider that looks up BrazeLinkNavigation in the Koin scope belonging
 * to the stored ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.deeplink.BrazeLinkNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BrazeLinkNavigationInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<BrazeLinkNavigation> {
  /**
   * The parameters lambda is passed to Koin as is and is not called here.
   */
  override fun invoke(): BrazeLinkNavigation = callbacks.getKoinScope().get(BrazeLinkNavigation::class, qualifier, parameters)
}
