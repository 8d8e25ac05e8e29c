/*
 * Looks up UserAuthSession in the callbacks' Koin scope on invoke, so resolution waits until call
 * time.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectUserAuthSession(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Typed as Any; Koin throws when no definition matches.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<UserAuthSession>(
      qualifier,
      parameters,
    )
}
