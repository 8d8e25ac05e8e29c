package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.EnvoyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds EnvoyRepository on IxmevoService; get throws if IxmevoService is not registered in Koin.
 */
class EnvoyRepositoryDefinition : Function2<Scope, ParametersHolder, EnvoyRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): EnvoyRepository {
        return EnvoyRepository(
            scope.get<IxmevoService>()
        )
    }
}
