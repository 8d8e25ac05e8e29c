/*
 * Tracks whether the device has a usable network and whether Wi-Fi is switched on, for other code
 * to observe. Android calls the three callback overrides when registered as a network callback;
 * each one refreshes the Wi-Fi flag and then writes the new connection state both to an atomic
 * flag for direct reads and to a StateFlow for collectors. `setState` lets callers push a state by
 * hand through the same two channels. `currentNetworkState` asks the system for the active
 * network's transports on demand rather than using the tracked values.
 */
package com.ixmevo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConnectivityChangesListener(val context: Context) : ConnectivityManager.NetworkCallback() {

    /**
     * Starts as true, so readers see "connected" until a callback or `setState` says otherwise.
     */
    var connected: AtomicBoolean = AtomicBoolean(true)

    /**
     * Each update wraps the value in a new `Event`, and since `Event` has no equality override,
     * every write counts as a change and collectors are notified even when the boolean repeats.
     */
    private val _connectedState = MutableStateFlow(Event(true))
    val connectedState: StateFlow<Event<Boolean>> = _connectedState.asStateFlow()

    private val _wifiIsEnabled = MutableLiveData<Boolean>()
    val wifiIsEnabled: MutableLiveData<Boolean> = _wifiIsEnabled

    fun setState(hasInternet: Boolean) {
        connected.set(hasInternet)
        _connectedState.value = Event(hasInternet)
    }

    override fun onAvailable(network: Network) {
        checkWifi()
        _connectedState.value = Event(true)
        connected.set(true)
    }

    override fun onLost(network: Network) {
        checkWifi()
        connected.set(false)
        _connectedState.value = Event(false)
    }

    override fun onUnavailable() {
        checkWifi()
        connected.set(false)
        _connectedState.value = Event(false)
    }

    /**
     * Uses `postValue`, so it can be called from the callback thread rather than only the main
     * thread.
     */
    fun checkWifi() {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isWifi = wifiManager.isWifiEnabled
        wifiIsEnabled.postValue(isWifi)
    }

    // Returns (is on Wi-Fi, is on mobile data) for the active network
    fun currentNetworkState(): Pair<Boolean, Boolean> {
        val connectivityManager =
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetwork
        // Returns (false, false) when the service cannot be obtained or there is no active
        // network; missing capabilities also count as false below.
        if (connectivityManager == null || activeNetwork == null) {
            return Pair(false, false)
        }
        val isWifi = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        val isOnMobile = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        return Pair(isWifi, isOnMobile)
    }
}
