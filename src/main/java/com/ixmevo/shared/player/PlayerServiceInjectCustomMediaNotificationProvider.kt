/*
 * Defers resolving CustomMediaNotificationProvider until invoked, then fetches it from the Koin
 * scope of the callbacks.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectCustomMediaNotificationProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * The parameters lambda, if given, is handed to Koin as is to supply injection arguments.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<CustomMediaNotificationProvider>(
      qualifier,
      parameters,
    )
}
