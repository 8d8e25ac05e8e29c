/*
 * Exposes a FirebaseCrashlyticsLogger lookup as a Function0: invoke reads the Koin scope from the
 * ComponentCallbacks and requests that type there.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FirebaseCrashlyticsLoggerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<FirebaseCrashlyticsLogger> {
  /**
   * A missing definition makes Koin throw at call time, not at construction.
   */
  override fun invoke(): FirebaseCrashlyticsLogger = callbacks.getKoinScope().get(FirebaseCrashlyticsLogger::class, qualifier, parameters)
}
