/*
 * Supplies Koin with a CategoriesRepository whose first dependency is found under the qualifier
 * name passed in at construction and whose second is resolved by type alone.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.CategoriesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class CategoriesRepositoryFactory(private val categoriesCache: String) :
    Function2<Scope, ParametersHolder, CategoriesRepository> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): CategoriesRepository {
        return CategoriesRepository(
            koin.get(named(categoriesCache)),
            koin.get()
        )
    }
}
