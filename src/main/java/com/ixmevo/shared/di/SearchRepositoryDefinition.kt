/*
 * Koin definition lambda that builds a SearchRepository from the result converter, service client,
 * crash logging and device feature flags, all resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.SearchResultConverter
import com.ixmevo.shared.data.repositories.SearchRepository
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import com.ixmevo.shared.utils.CrashLogging

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order follows the SearchRepository constructor, and the parameters are unused.
 */
val SearchRepositoryDefinition: Function2<Scope, ParametersHolder, SearchRepository> = { scope, _ ->
    SearchRepository(
        scope.get<SearchResultConverter>(),
        scope.get<IxmevoService>(),
        scope.get<CrashLogging>(),
        scope.get<DeviceFeatureFlagsSession>(),
    )
}
