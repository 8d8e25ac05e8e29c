/*
 * Builds a CacheManager by resolving four caches through the qualifier strings given to the
 * constructor, plus an episodes repository looked up by type alone. The Koin parameters are
 * ignored.
 */
package com.ixmevo.di

import com.ixmevo.data.repositories.CacheManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class CacheManagerFactory(
    private val podcastCache: String,
    private val episodesCache: String,
    private val categoriesCache: String,
    private val discoverCache: String
) : (Scope, ParametersHolder) -> CacheManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CacheManager {
        return CacheManager(
            podcastCache = scope.get(named(podcastCache)),
            episodesCache = scope.get(named(episodesCache)),
            categoriesCache = scope.get(named(categoriesCache)),
            homeFeedCache = scope.get(named(discoverCache)),
            episodesRepository = scope.get()
        )
    }
}
