/*
 * Provides PersistRecentUserId by asking the ComponentCallbacks' Koin scope for it whenever this
 * Function0 is invoked.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.user.PersistRecentUserId
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PersistRecentUserIdInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<PersistRecentUserId> {
  /**
   * The parameters factory goes to Koin uncalled, and this class never evaluates it.
   */
  override fun invoke(): PersistRecentUserId = callbacks.getKoinScope().get(PersistRecentUserId::class, qualifier, parameters)
}
