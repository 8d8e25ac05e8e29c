/*
 * Keeps an access-ordered key map beside the delegate, and that map's eviction hook removes the
 * same key from the delegate. The synchronized methods keep the map and the delegate in step.
 */
package com.ixmevo.shared.data.repositories

/**
 * Keeps at most [maxSize] entries in [delegate]; setting a new key beyond that removes the least
 * recently read or written one.
 */
class LRUCache<K, V>(
    private val delegate: Cache<K, V>,
    private val maxSize: Int = DEFAULT_MAX_SIZE
) : Cache<K, V> {

    /**
     * Access order (true) moves each touched key to the end; with maxSize 100, setting a 101st
     * distinct key evicts the eldest.
     */
    private val recentKeys = object : LinkedHashMap<K, Unit>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, Unit>): Boolean {
            val evict = size > maxSize
            if (evict) delegate.remove(eldest.key)
            return evict
        }
    }

    @Synchronized
    override fun get(key: K): Pair<Long, V>? {
        // Read only to mark the key as recently used; a missing key is not added.
        recentKeys[key]
        return delegate.get(key)
    }

    @Synchronized
    override fun set(key: K, value: Pair<Long, V>) {
        delegate.set(key, value)
        recentKeys[key] = Unit
    }

    @Synchronized
    override fun remove(key: K): V? {
        recentKeys.remove(key)
        return delegate.remove(key)
    }

    @Synchronized
    override fun clear() {
        recentKeys.clear()
        delegate.clear()
    }

    override fun keys(): List<K> = delegate.keys()

    override fun getSize(): Int = delegate.getSize()

    companion object {
        const val DEFAULT_MAX_SIZE = 100
    }
}
