package com.ixmevo.shared.di

import androidx.media3.datasource.cache.Cache
import org.koin.core.qualifier.named
import org.koin.dsl.module

val serviceModuleShared = module {
    single(named("userAgent")) { UserAgentFactory.invoke(this, it) }
    single { HttpDataSourceFactory.invoke(this, it) }
    // A new factory per request, but all of them share the single caches.
    factory { PlayerCacheDataSourceFactory.invoke(this, it) }
    factory(named("offline-source")) { DownloadsCacheDataSourceFactory.invoke(this, it) }
    // Caches are singles because a SimpleCache locks its folder, and a second instance over the
    // same folder fails.
    single<Cache>(named("player-cache")) { LruCacheFactory.invoke(this, it) }
    single<Cache>(named("downloads-cache")) { DownloadsCacheFactory.invoke(this, it) }
    single { DownloadManagerFactory.invoke(this, it) }
    single { PlaylistQueueFactory.invoke(this, it) }
    single { CastContextFactory.invoke(this, it) }
    single { SwitchToNextEpisodeFactory.invoke(this, it) }
}
