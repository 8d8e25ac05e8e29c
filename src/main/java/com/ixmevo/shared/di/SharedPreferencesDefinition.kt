/*
 * Supplies the app-private SharedPreferences named com.ixmevo; Android caches one instance per
 * name within a process, so repeated resolution yields the same object.
 */
package com.ixmevo.shared.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences =
    scope.androidContext().getSharedPreferences("com.ixmevo", Context.MODE_PRIVATE)
}
