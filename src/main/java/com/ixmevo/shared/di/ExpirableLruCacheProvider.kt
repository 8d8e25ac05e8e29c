/*
 * Creates an expiring LRU cache of Long to Long entries backed by a fresh hash map.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExpirableLruCacheProvider : Function2<Scope, ParametersHolder, Cache<*, *>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Cache<*, *> {
        val cache = HashMapCache<Long, Long>()
        val lruCache = LRUCache(cache)
        // The star-projected return type hides the Long types, so consumers need a cast; the
        // expiry dependency is resolved from the scope.
        return ExpirableCache(lruCache, scope.get())
    }
}
