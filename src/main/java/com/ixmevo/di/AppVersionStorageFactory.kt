/*
 * Creates an AppVersionStorage over whichever LocalStorage the Koin scope provides, so version
 * data is stored through that binding.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for AppVersionStorage.
 */
class AppVersionStorageFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AppVersionStorage(
            localStorage = scope.get<LocalStorage>()
        )
    }
}
