/*
 * Wraps another Cache and treats each entry's Long as an expiry time in epoch milliseconds.
 * Expired entries are evicted on read, but only while connected; every other operation passes
 * straight to the delegate.
 */
package com.ixmevo.shared.data.repositories

class ExpirableCache<K, V>(
    private val delegate: Cache<K, V>,
    private val connectivityListener: ConnectivityListener
) : Cache<K, V> {

    override fun get(key: K): Pair<Long, V>? {
        delegate.get(key)?.let {
            val isExpired = System.currentTimeMillis() >= it.first
            // Expired entries are only dropped while online, so they stay usable offline
            if (isExpired && connectivityListener.isConnected()) {
                delegate.remove(key)
            }
        }
        // Reading again after the possible removal returns null for an evicted entry without a
        // separate branch.
        return delegate.get(key)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun getSize(): Int = delegate.getSize()

    override fun keys(): List<K> = delegate.keys()

    override fun remove(key: K): V? = delegate.remove(key)

    override fun set(key: K, value: Pair<Long, V>) {
        delegate.set(key, value)
    }

}
