/*
 * Resolves EpisodesStorage lazily through Koin, from the scope getKoinScope returns for the
 * callbacks, whenever this function object is called.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.data.repositories.EpisodesStorage
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectEpisodesStorage(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * Qualifier and parameters are optional; null for both selects the plain definition with no
   * arguments.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<EpisodesStorage>(
      qualifier,
      parameters,
    )
}
