package com.ixmevo.shared.di

import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Simple cache provider to be used for exoplayer caching
 */
internal object LruCacheFactory : Function2<Scope, ParametersHolder, Cache> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Cache {
        // Evicts least recently used content once the folder exceeds 100 MB (1024 * 1024 * 100 =
        // 104,857,600 bytes). The Int product fits before it is widened.
        return SimpleCache(
            File(scope.androidContext().filesDir, "cache"),
            LeastRecentlyUsedCacheEvictor((1024 * 1024 * 100).toLong()),
            scope.get()
        )
    }
}
