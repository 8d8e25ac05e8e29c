/*
 * Produces a cache of Long keys and values wrapped first in LRU ordering and then in expiry.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExpirableLruCacheFactory: Function2<Scope, ParametersHolder, Cache<*, *>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Cache<*, *> {
        // Each call builds a new hash map, so two resolutions of this definition share no entries
        // unless the container caches the result.
        val cache = HashMapCache<Long, Long>()
        val lruCache = LRUCache(cache)
        return ExpirableCache(lruCache, scope.get())
    }
}
