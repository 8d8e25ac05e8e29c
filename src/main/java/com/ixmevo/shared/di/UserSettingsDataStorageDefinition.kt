/*
 * Koin definition lambda that builds UserSettingsDataStorage from two storage objects, the
 * LocalStorage binding and a DataStoreLocalStorage, each resolved in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.user.UserSettingsDataStorage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each storage is looked up by its own type, so the two are separate registrations.
 */
val UserSettingsDataStorageDefinition: Function2<Scope, ParametersHolder, UserSettingsDataStorage> = { scope, _ ->
    UserSettingsDataStorage(
        scope.get<LocalStorage>(),
        scope.get<DataStoreLocalStorage>()
    )
}
