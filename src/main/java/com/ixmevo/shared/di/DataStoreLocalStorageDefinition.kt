package com.ixmevo.shared.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.ixmevo.shared.data.local.DataStoreLocalStorage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches any registered DataStore. Generic erasure means the cast to Preferences is unchecked
 * at runtime.
 */
val DataStoreLocalStorageDefinition: Function2<Scope, ParametersHolder, DataStoreLocalStorage> = { scope, _ ->
    DataStoreLocalStorage(
        scope.get<DataStore<*>>() as DataStore<Preferences>
    )
}
