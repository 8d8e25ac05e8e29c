/*
 * Creates the Preferences DataStore backed by the file that PreferencesFileProvider yields for the
 * scope's Context.
 */
package com.ixmevo.shared.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferencesDataStoreDefinition :
  Function2<Scope, ParametersHolder, DataStore<Preferences>> {
  /**
   * Every call builds a new DataStore; DataStore allows only one active instance per file, so this
   * must be resolved once.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DataStore<Preferences> =
    PreferenceDataStoreFactory.create(
      produceFile = PreferencesFileProvider(scope.get(Context::class, null, null))
    )
}
