package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LruCacheFactory: Function2<Scope, ParametersHolder, Cache<Long, Long>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Cache<Long, Long> {
        // Each call gets fresh Long-to-Long storage with LRU eviction on top and no expiry layer.
        val cache = HashMapCache<Long, Long>()
        return LRUCache(cache)
    }
}
