package com.ixmevo.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is the Long-to-Long LRU cache with expiry. s.get() resolves the second ExpirableCache
 * argument by its type.
 */
object CacheDefinitionOne : (Scope, ParametersHolder) -> Cache<*, *> {
    override fun invoke(s: Scope, p: ParametersHolder): Cache<*, *> =
        ExpirableCache(LRUCache(HashMapCache<Long, Long>()), s.get())
}
