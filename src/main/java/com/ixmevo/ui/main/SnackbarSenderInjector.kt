/*
 * Returns a SnackbarSender from Koin on each invoke, resolved through the scope of the held
 * ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.ui.snackbar.SnackbarSender
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SnackbarSenderInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<SnackbarSender> {
  /**
   * All three constructor values feed this single lookup.
   */
  override fun invoke(): SnackbarSender = callbacks.getKoinScope().get(SnackbarSender::class, qualifier, parameters)
}
