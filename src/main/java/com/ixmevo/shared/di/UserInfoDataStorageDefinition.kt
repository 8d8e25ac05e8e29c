package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.feature.user.UserInfoDataStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds UserInfoDataStorage on the scope's DataStoreLocalStorage; parameters passed in params are
 * ignored.
 */
class UserInfoDataStorageDefinition : Function2<Scope, ParametersHolder, UserInfoDataStorage> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserInfoDataStorage {
        return UserInfoDataStorage(
            scope.get<DataStoreLocalStorage>()
        )
    }
}
