/*
 * Provides a Long-to-String cache, a HashMapCache inside an LRUCache; unlike the expiring cache
 * definitions, it adds no ExpirableCache layer and takes nothing from the scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.HashMapCache
import com.ixmevo.shared.data.repositories.LRUCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LongStringCacheDefinition : (Scope, ParametersHolder) -> Cache<Long, String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache<Long, String> =
        LRUCache(HashMapCache<Long, String>())
}
