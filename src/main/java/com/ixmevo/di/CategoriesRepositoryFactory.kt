/*
 * Builds a CategoriesRepository from the cache registered under the given qualifier string and
 * from the ixmevoService resolved by type. The Koin call parameters are ignored.
 */
package com.ixmevo.di

import com.ixmevo.data.repositories.CategoriesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class CategoriesRepositoryFactory(
    private val categoriesCache: String
) : (Scope, ParametersHolder) -> CategoriesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoriesRepository {
        return CategoriesRepository(
            cache = scope.get(named(categoriesCache)),
            ixmevoService = scope.get()
        )
    }
}
