/*
 * Builds a CacheManager for Koin from four cache instances, each looked up under a qualifier name
 * given when the factory is created, so the module decides which named definitions back it.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.CacheManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class CacheManagerFactory(
    private val podcastCache: String,
    private val episodesCache: String,
    private val categoriesCache: String,
    private val discoverCache: String
    ) : Function2<Scope, ParametersHolder, CacheManager> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): CacheManager {
        // The lookups follow constructor order: podcast, episodes, categories, discover.
        return CacheManager(
            koin.get(named(podcastCache)),
            koin.get(named(episodesCache)),
            koin.get(named(categoriesCache)),
            koin.get(named(discoverCache))
        )
    }
}
