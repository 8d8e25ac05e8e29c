/*
 * Each invoke pulls a FirebaseCrashlyticsLogger out of the callbacks' Koin scope, so the lookup
 * happens at call time, not at construction.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectFirebaseCrashlyticsLogger(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Koin raises an error here when no definition matches.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<FirebaseCrashlyticsLogger>(
      qualifier,
      parameters,
    )
}
