/*
 * Each call of this () -> Any resolves PodcastRepository from the callbacks' Koin scope, passing
 * through the optional qualifier and parameters factory.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import com.ixmevo.shared.data.repositories.PodcastRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerServiceInjectPodcastRepository(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  /**
   * The result comes back as Any; cast it before use.
   */
  override fun invoke(): Any =
    callbacks.getKoinScope().get<PodcastRepository>(
      qualifier,
      parameters,
    )
}
