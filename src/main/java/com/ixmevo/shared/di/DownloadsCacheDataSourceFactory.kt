/*
 * Creates a cache-backed data source factory over the "downloads-cache" cache, with the HTTP data
 * source factory as upstream for anything not found in the cache.
 */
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
 * Cache data source provider for offline downloads.
 * Reads from the downloads cache without writing to it.
 */
@OptIn(UnstableApi::class)
internal object DownloadsCacheDataSourceFactory : Function2<Scope, ParametersHolder, DataSource.Factory> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DataSource.Factory {
        // A null write sink makes the cache read-only through this factory: misses are fetched
        // from the network but never stored, so playback through this source never adds to the
        // downloaded content.
        return CacheDataSource.Factory()
            .setCache(scope.get<Cache>(named("downloads-cache")))
            .setUpstreamDataSourceFactory(scope.get<DefaultHttpDataSource.Factory>())
            .setCacheWriteDataSinkFactory(null)
    }
}
