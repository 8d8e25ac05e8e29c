package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.feature.user.UserInfoDataStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds UserInfoDataStorage on the scope's DataStoreLocalStorage; parameters passed in p2 are
 * ignored.
 */
class UserInfoDataStorageDefinition : Function2<Scope, ParametersHolder, UserInfoDataStorage> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserInfoDataStorage {
        return UserInfoDataStorage(
            p1.get<DataStoreLocalStorage>()
        )
    }
}
