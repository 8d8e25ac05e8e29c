/*
 * Assembles a podcast repository from the service, a cache manager, two caches looked up by
 * qualifier names given to the constructor, a permissions handler and a dispatchers provider, all
 * resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.platform.PlatformPermissionsHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class PodcastRepositoryFactory(
    private val podcastCache: String,
    private val discoverCache: String,
): Function2<Scope, ParametersHolder, PodcastRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PodcastRepository {
        val ixmevoService: IxmevoService = scope.get()
        val podcastHistoryCache: CacheManager = scope.get()
        val cache: Cache<String, List<Podcast>> = scope.get(named(podcastCache))
        // The local discoverCache shadows the constructor property, so this.discoverCache is
        // needed to read the qualifier string; without it the name would refer to the local being
        // declared and not compile.
        val discoverCache: Cache<String, HomeFeed> = scope.get(named(this.discoverCache))
        val permissionsHandler: PlatformPermissionsHandler = scope.get()

        return PodcastRepository(
            ixmevoService = ixmevoService,
            cacheManager = podcastHistoryCache,
            homeFeedCache = discoverCache,
            podcastsCache = cache,
            permissionsHandler = permissionsHandler,
            dispatchersProvider = scope.get()
        )
    }
}
