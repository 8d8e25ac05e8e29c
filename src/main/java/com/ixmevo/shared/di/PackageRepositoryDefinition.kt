package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.PackageRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores call-site parameters; fails if no IxmevoService is registered.
 */
val PackageRepositoryDefinition: Function2<Scope, ParametersHolder, PackageRepository> = { scope, _ ->
    PackageRepository(scope.get<IxmevoService>())
}
