/*
 * Supplies a cache from Long keys to List<Any> values, layered as HashMapCache inside LRUCache
 * inside ExpirableCache, with the second ExpirableCache argument resolved from the scope by type.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.ExpirableCache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EpisodesCacheDefinition : (Scope, ParametersHolder) -> Cache<*, *> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache<*, *> =
        ExpirableCache(LRUCache(HashMapCache<Long, List<Any>>()), scope.get())
}
