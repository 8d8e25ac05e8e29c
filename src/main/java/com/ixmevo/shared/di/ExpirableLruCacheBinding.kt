/*
 * Builds a Long to Long cache layered as a hash map, then LRU ordering, then expiry.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExpirableLruCacheBinding: Function2<Scope, ParametersHolder, Cache<*, *>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Cache<*, *> {
        val cache = HashMapCache<Long, Long>()
        val lruCache = LRUCache(cache)
        // The expiry layer's second argument comes from the scope by type, and the Cache<*, *>
        // return type means callers must cast to use the Long keys.
        return ExpirableCache(lruCache, scope.get())
    }
}
