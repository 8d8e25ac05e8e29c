/*
 * Builds UserAuthSession for Koin over two storage types from the scope: LocalStorage and
 * DataStoreLocalStorage.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserAuthSessionDefinition : (Scope, ParametersHolder) -> UserAuthSession {

    /**
     * UserSubscriptionDataStorageDefinition resolves the same two storage types and passes them in
     * the reverse order.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UserAuthSession = UserAuthSession(
        localStorage = scope.get<LocalStorage>(),
        dataStoreLocalStorage = scope.get<DataStoreLocalStorage>(),
    )
}
