package com.ixmevo.di

import com.ixmevo.data.IxmevoServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Caches are told apart only by these qualifier strings, so each name must match at registration
 * and at lookup. Koin builds each single on first request, so the order of entries does not
 * matter.
 */
val dataModule: Module = module {
    val episodeCache = "episode-cache"
    val podcastCache = "podcast-cache"
    val discoverCache = "discover-cache"

    // The qualifier is a top-level constant so code outside this module can look up the same cache
    // by name.
    single(named(playerProgressCache), definition = CacheDefinitionOne)

    single(definition = SharedPreferencesDefinition)

    single(definition = OkHttpClientDefinition)

    single(definition = RetrofitDefinition)

    single(definition = IxmevoServiceAuthorizedDefinition)

    // IxmevoServiceImpl is also bound as IxmevoService, which both repositories request.
    singleOf(::IxmevoServiceImpl, IxmevoServiceSecondaryTypes)

    single(definition = UserRepositoryDefinition)

    single(definition = ConnectivityChangesListenerDefinition)

    single(named(episodeCache), definition = CacheDefinitionNineteen)

    single(definition = LongStringCacheDefinition)

    single(named(podcastCache), definition = CacheDefinitionTwentyOne)

    single(named(discoverCache), definition = CacheDefinitionTwentyTwo)

    // The qualifier strings are passed in so the repository asks for exactly the named caches
    // registered above.
    single(definition = PodcastRepositoryDefinition(podcastCache, discoverCache))
}

const val playerProgressCache = "player-progress-cache"
