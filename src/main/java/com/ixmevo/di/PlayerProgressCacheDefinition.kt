package com.ixmevo.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is the Long-to-Long LRU cache with expiry. scope.get() resolves the second ExpirableCache
 * argument by its type.
 */
object PlayerProgressCacheDefinition : (Scope, ParametersHolder) -> Cache<*, *> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache<*, *> =
        ExpirableCache(LRUCache(HashMapCache<Long, Long>()), scope.get())
}
