/*
 * Resolves ToastSender from the ComponentCallbacks' Koin scope whenever this function object is
 * invoked.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.ui.toast.ToastSender
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ToastSenderInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ToastSender> {
  /**
   * Nothing is resolved at construction, and each call performs its own lookup.
   */
  override fun invoke(): ToastSender = callbacks.getKoinScope().get(ToastSender::class, qualifier, parameters)
}
