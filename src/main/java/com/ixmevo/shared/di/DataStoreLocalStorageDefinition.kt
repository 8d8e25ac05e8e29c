package com.ixmevo.shared.di

import androidx.datastore.core.DataStore

import com.ixmevo.shared.data.local.DataStoreLocalStorage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches any registered DataStore. Generic erasure means the cast to Nothing is unchecked at
 * runtime.
 */
val DataStoreLocalStorageDefinition: Function2<Scope, ParametersHolder, DataStoreLocalStorage> = { scope, _ ->
    DataStoreLocalStorage(
        scope.get<DataStore<*>>() as DataStore<Nothing>
    )
}
