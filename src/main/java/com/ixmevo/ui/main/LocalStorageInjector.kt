/*
 * Fetches LocalStorage from Koin each time it is invoked, via the scope belonging to the stored
 * ComponentCallbacks.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.data.local.LocalStorage
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LocalStorageInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<LocalStorage> {
  /**
   * The qualifier and parameters are forwarded unchanged, including nulls.
   */
  override fun invoke(): LocalStorage = callbacks.getKoinScope().get(LocalStorage::class, qualifier, parameters)
}
