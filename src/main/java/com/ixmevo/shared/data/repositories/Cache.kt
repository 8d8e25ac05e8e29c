/*
 * Key-value store contract whose entries pair a Long, which cachedFetch fills with an expiry
 * timestamp, with the value.
 */
package com.ixmevo.shared.data.repositories

interface Cache<K,V>  {
    operator fun get(key: K): Pair<Long,V>?
    fun set(key: K, value:Pair<Long,V>)
    fun remove(key: K): V?
    fun clear()
    fun keys(): List<K>
    fun getSize(): Int
}
