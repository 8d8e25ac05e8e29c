/*
 * Returns a UserAuthSession, not the UserSession type that IxmevoServiceImplFactory requests,
 * built from the LocalStorage and DataStoreLocalStorage resolved in the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserSessionFactory : Function2<Scope, ParametersHolder, UserAuthSession> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserAuthSession {
        return UserAuthSession(
            localStorage = scope.get<LocalStorage>(),
            dataStoreLocalStorage = scope.get<DataStoreLocalStorage>()
        )
    }
}
