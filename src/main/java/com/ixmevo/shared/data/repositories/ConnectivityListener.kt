/*
 * Reports whether the device is online, which ExpirableCache checks before evicting.
 */
package com.ixmevo.shared.data.repositories

interface ConnectivityListener {
    fun isConnected(): Boolean
}
