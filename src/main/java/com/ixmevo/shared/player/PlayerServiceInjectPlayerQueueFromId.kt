/*
 * Resolves PlayerQueueFromId from the Koin scope linked to the callbacks when invoked, forwarding
 * the optional qualifier and parameter factory.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPlayerQueueFromId(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Whether the same instance comes back each time is up to its Koin definition.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PlayerQueueFromId>(
      qualifier,
      parameters,
    )
}
