/*
 * Turns a Koin lookup of DeviceFeatureFlagsSession into a callable, resolving the instance from
 * the ComponentCallbacks' scope only when invoke runs.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DeviceFeatureFlagsSessionInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<DeviceFeatureFlagsSession> {
  /**
   * Each call queries Koin again, so whether the same object comes back depends on its Koin
   * definition.
   */
  override fun invoke(): DeviceFeatureFlagsSession = callbacks.getKoinScope().get(DeviceFeatureFlagsSession::class, qualifier, parameters)
}
