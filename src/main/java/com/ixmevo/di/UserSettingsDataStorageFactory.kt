/*
 * Builds UserSettingsDataStorage over LocalStorage and DataStoreLocalStorage, both resolved from
 * the Koin scope, the same pair of dependencies that UserAuthSession receives.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.settings.UserSettingsDataStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserSettingsDataStorageFactory :
    Function2<Scope, ParametersHolder, UserSettingsDataStorage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSettingsDataStorage {
        // The parameters holder is ignored, so the result depends only on the two storage
        // bindings.
        return UserSettingsDataStorage(
            localStorage = scope.get<LocalStorage>(),
            dataStoreLocalStorage = scope.get<DataStoreLocalStorage>()
        )
    }
}
