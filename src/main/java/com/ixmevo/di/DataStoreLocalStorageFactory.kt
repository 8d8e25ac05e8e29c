/*
 * Wraps the data store taken from the Koin scope in a DataStoreLocalStorage.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.DataStoreLocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for DataStoreLocalStorage.
 */
class DataStoreLocalStorageFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // scope.get has no type argument, so Koin infers it from the dataStore parameter type.
        return DataStoreLocalStorage(
            dataStore = scope.get()
        )
    }
}
