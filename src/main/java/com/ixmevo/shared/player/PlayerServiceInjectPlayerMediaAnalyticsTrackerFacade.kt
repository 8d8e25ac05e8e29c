/*
 * Gives a no-argument function that fetches PlayerMediaAnalyticsTrackerFacade from the Koin scope
 * of the callbacks every time it runs, typed only as Any.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.analytics.facade.PlayerMediaAnalyticsTrackerFacade
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlayerMediaAnalyticsTrackerFacade(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Nothing is cached here; every call goes back to Koin.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlayerMediaAnalyticsTrackerFacade>(
      qualifier,
      parameters,
    )
}
