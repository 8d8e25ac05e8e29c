package com.ixmevo.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.PackageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PackageRepositoryFactory :
    Function2<Scope, ParametersHolder, PackageRepository> {
    /**
     * Asks for the IxmevoService type, not IxmevoServiceImpl, so whichever implementation is bound
     * to it is used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PackageRepository {
        return PackageRepository(
            ixmevoService = scope.get<IxmevoService>()
        )
    }
}
