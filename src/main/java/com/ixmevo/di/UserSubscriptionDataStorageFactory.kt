/*
 * Builds a UserSubscriptionDataStorage from the scope's DataStoreLocalStorage and one further
 * dependency.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserSubscriptionDataStorageFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val dataStoreLocalStorage: DataStoreLocalStorage = scope.get<DataStoreLocalStorage>()
        // The second argument's type is inferred from UserSubscriptionDataStorage's constructor
        // rather than written out.
        return UserSubscriptionDataStorage(dataStoreLocalStorage, scope.get())
    }
}
