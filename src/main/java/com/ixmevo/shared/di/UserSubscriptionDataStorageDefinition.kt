/*
 * Builds UserSubscriptionDataStorage for Koin from a DataStoreLocalStorage and a LocalStorage
 * resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserSubscriptionDataStorageDefinition : (Scope, ParametersHolder) -> UserSubscriptionDataStorage {

    /**
     * Arguments bind by name, so listing DataStoreLocalStorage first does not change which storage
     * each constructor parameter gets.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UserSubscriptionDataStorage = UserSubscriptionDataStorage(
        dataStoreLocalStorage = scope.get<DataStoreLocalStorage>(),
        localStorage = scope.get<LocalStorage>(),
    )
}
