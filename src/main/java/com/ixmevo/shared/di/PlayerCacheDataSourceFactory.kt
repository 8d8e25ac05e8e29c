package com.ixmevo.shared.di

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Cache data source provider that will populate if and when there is no data in the [Cache] (LRU cache).
 */
@OptIn(UnstableApi::class)
internal object PlayerCacheDataSourceFactory : Function2<Scope, ParametersHolder, DataSource.Factory> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DataSource.Factory {
        // Reads hit the LRU cache first. Misses go over HTTP and are written back, so growth stays
        // bounded by that cache's 100 MB limit.
        return CacheDataSource.Factory()
            .setCache(scope.get<Cache>(named("player-cache")))
            .setUpstreamDataSourceFactory(scope.get<DefaultHttpDataSource.Factory>())
    }
}
