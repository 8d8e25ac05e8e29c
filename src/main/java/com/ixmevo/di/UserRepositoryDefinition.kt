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
    override fun invoke(s: Scope, p: ParametersHolder): UserRepository {
        // The repository's cache gets the shared connectivity singleton, not a new listener.
        val listener = s.get<ConnectivityChangesListener>()
        return UserRepository(
            s.get<UserSession>(),
            s.get<LocalStorage>(),
            ExpirableCache(HashMapCache(), listener),
            s.get<IxmevoService>(),
            s.get<DispatchersProvider>()
        )
    }
}
