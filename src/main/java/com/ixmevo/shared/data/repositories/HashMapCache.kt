/*
 * Keeps an in-memory Cache in a synchronized HashMap, storing each value with its Long stamp.
 */
package com.ixmevo.shared.data.repositories

import java.util.Collections

class HashMapCache<K, V> : Cache<K, V> {

    private val cache: MutableMap<K, Pair<Long, V>> = Collections.synchronizedMap(HashMap<K, Pair<Long, V>>())
    override fun getSize(): Int = cache.size

    override fun get(key: K): Pair<Long, V>? = cache[key]
    override fun set(key: K, value: Pair<Long, V>) {
        cache[key] = value
    }

    /**
     * Returns only the value without its stamp, or null when the key was absent.
     */
    override fun remove(key: K): V? =
        cache.remove(key)?.second

    override fun clear() {
        cache.clear()
    }

    /**
     * The keys are copied into a list, so callers get a snapshot.
     */
    override fun keys(): List<K> =
        cache.keys.toList()

}
