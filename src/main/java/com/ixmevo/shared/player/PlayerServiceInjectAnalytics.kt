/*
 * Supplies Analytics on demand: each invoke resolves it from the Koin scope of the given callbacks
 * and passes the optional qualifier and parameters through.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.Analytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectAnalytics(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * The result is typed Any, so callers must cast it to Analytics.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<Analytics>(
      qualifier,
      parameters,
    )
}
