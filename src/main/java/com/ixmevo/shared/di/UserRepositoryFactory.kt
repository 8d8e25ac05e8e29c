/*
 * Builds the user repository, resolving its session, storage, service, dispatcher and feature flag
 * dependencies from the scope by parameter type.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.feature.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryFactory: Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): UserRepository {
        // Each call creates a new expiring config cache over a fresh hash map, with no LRU layer,
        // so it is not shared through the container.
        return UserRepository(
            userAuthSession = scope.get(),
            localStorage = scope.get(),
            configCache = ExpirableCache(HashMapCache(), scope.get()),
            ixmevoService = scope.get(),
            dispatchersProvider = scope.get(),
            deviceFeatureFlagsSession = scope.get()
        )
    }
}
