/*
 * Constructs a UserRepository from the user session, local storage, the service, the dispatchers
 * and a new ExpirableCache built here, which reuses the scope's ConnectivityChangesListener.
 */
package com.ixmevo.di

import com.ixmevo.authentication.UserSession
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.utils.ConnectivityChangesListener
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryDefinition : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        val listener = scope.get<ConnectivityChangesListener>()
        return UserRepository(
            scope.get<UserSession>(),
            scope.get<LocalStorage>(),
            ExpirableCache(HashMapCache(), listener),
            scope.get<IxmevoService>(),
            scope.get<DispatchersProvider>()
        )
    }
}
