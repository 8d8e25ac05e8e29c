/*
 * Builds the Media3 DownloadManager for offline downloads from the scope's database provider, the
 * cache qualified "downloads-cache" and the data source factory qualified "offline-source".
 * Download tasks run on an executor backed by the IO coroutine dispatcher, and the parallel limit
 * is set right after construction.
 */
package com.ixmevo.shared.di

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Provides a [DownloadManager] instance for offline episode downloads,
 * backed by the downloads cache and the offline data source.
 * At most two downloads run in parallel.
 */
@OptIn(UnstableApi::class)
internal object DownloadManagerFactory : Function2<Scope, ParametersHolder, DownloadManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DownloadManager {
        val requirements = DownloadManager.DEFAULT_REQUIREMENTS
        // The qualifier names must match the names under which the cache and data source factory
        // are registered, otherwise Koin fails to resolve them when the manager is created.
        return DownloadManager(
            scope.androidContext(),
            scope.get<DatabaseProvider>(),
            scope.get<Cache>(named(name = "downloads-cache")),
            scope.get<DataSource.Factory>(named(name = "offline-source")),
            Dispatchers.IO.asExecutor()
        ).also { downloadManager ->
            downloadManager.maxParallelDownloads = 2
        }
    }
}
