/*
 * Fetches UserSubscriptionState from Koin on demand through the scope linked to the stored
 * ComponentCallbacks, using the given qualifier and parameters.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserSubscriptionStateInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<UserSubscriptionState> {
  /**
   * No result is kept between calls.
   */
  override fun invoke(): UserSubscriptionState = callbacks.getKoinScope().get(UserSubscriptionState::class, qualifier, parameters)
}
