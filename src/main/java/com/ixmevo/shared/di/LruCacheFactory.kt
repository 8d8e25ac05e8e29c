/*
 * Provides a Long to Long LRU layer over a hash map, with no expiry wrapper, and a media3
 * SimpleCache kept under the app's files directory.
 */
package com.ixmevo.shared.di

import androidx.media3.datasource.cache.Cache as MediaCache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LruCacheFactory: Function2<Scope, ParametersHolder, Cache<Long, Long>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Cache<Long, Long> {
        val cache = HashMapCache<Long, Long>()
        return LRUCache(cache)
    }
}

/**
 * Simple cache provider to be used for exoplayer caching
 */
internal object PlayerLruCacheFactory : Function2<Scope, ParametersHolder, MediaCache> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaCache {
        // The evictor limit is 1024 * 1024 * 100 = 104,857,600 bytes; media3 allows only one
        // SimpleCache per directory, so building a second on the same folder fails, and the third
        // argument is the database provider from the scope.
        return SimpleCache(
            File(scope.androidContext().filesDir, "cache"),
            LeastRecentlyUsedCacheEvictor((1024 * 1024 * 100).toLong()),
            scope.get()
        )
    }
}
