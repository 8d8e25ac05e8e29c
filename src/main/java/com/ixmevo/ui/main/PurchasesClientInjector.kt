/*
 * Wraps resolution of PurchasesClient from the Koin scope of the given ComponentCallbacks behind a
 * no-argument invoke.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.purchase.PurchasesClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PurchasesClientInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<PurchasesClient> {
  /**
   * Because nothing is stored here, instance identity across calls follows the Koin definition.
   */
  override fun invoke(): PurchasesClient = callbacks.getKoinScope().get(PurchasesClient::class, qualifier, parameters)
}
