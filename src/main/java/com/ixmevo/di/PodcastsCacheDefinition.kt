/*
 * Supplies another expiring cache from Any keys to Any values: HashMapCache wrapped in LRUCache,
 * wrapped in ExpirableCache, with the second argument taken from the scope by type.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PodcastsCacheDefinition : (Scope, ParametersHolder) -> Cache<*, *> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache<*, *> =
        ExpirableCache(LRUCache(HashMapCache<Any, Any>()), scope.get())
}
