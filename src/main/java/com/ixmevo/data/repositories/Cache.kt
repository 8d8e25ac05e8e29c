/*
 * Keyed store pairing each value with a Long that cachedFetch sets to an expiry time.
 */
package com.ixmevo.data.repositories

interface Cache<Key, Value> {
    val size: Int
    operator fun get(key: Key): Pair<Long, Value>?

    operator fun set(key: Key, value: Pair<Long, Value>)

    fun remove(key: Key): Value?

    fun keys(): List<Key>

    fun clear()
}
