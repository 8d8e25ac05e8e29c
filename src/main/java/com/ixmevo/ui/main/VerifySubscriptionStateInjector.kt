/*
 * Provides VerifySubscriptionState as a Function0 whose invoke resolves it from the Koin scope of
 * the held ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.subscription.VerifySubscriptionState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class VerifySubscriptionStateInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<VerifySubscriptionState> {
  /**
   * Each call repeats the lookup, and a missing definition surfaces as a Koin exception at that
   * point.
   */
  override fun invoke(): VerifySubscriptionState = callbacks.getKoinScope().get(VerifySubscriptionState::class, qualifier, parameters)
}
