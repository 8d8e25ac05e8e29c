/*
 * Acts as a () -> Any producer: each call fetches EpisodesRepository from the Koin scope of the
 * stored callbacks, using the stored qualifier and parameters.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.data.repositories.EpisodesRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectEpisodesRepository(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * The caller must cast the Any back.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<EpisodesRepository>(
      qualifier,
      parameters,
    )
}
