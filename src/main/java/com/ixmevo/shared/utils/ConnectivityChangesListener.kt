/*
 * Tracks network connectivity from ConnectivityManager callbacks and exposes it three ways: an
 * AtomicBoolean read through isConnected, a StateFlow of single-use Events, and a LiveData saying
 * whether Wi-Fi is switched on. Each callback first refreshes the Wi-Fi flag and then updates both
 * connection values, while setState lets other code push a connection state directly.
 * currentNetworkState asks the system about the active network on each call and never reads or
 * changes the stored state.
 */
package com.ixmevo.shared.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import com.ixmevo.shared.data.repositories.ConnectivityListener
import com.ixmevo.shared.test.NoTest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@NoTest
class ConnectivityChangesListener(val context: Context) :
    ConnectivityManager.NetworkCallback(),
    ConnectivityListener {

    /**
     * Starts as true, so isConnected reports connected until a callback or setState says
     * otherwise.
     */
    var connected: AtomicBoolean = AtomicBoolean(true)
    override fun isConnected() = connected.get()

    /**
     * Every update wraps the value in a new Event, and Event keeps identity equality, so the
     * StateFlow emits even when the boolean repeats; collectors see each change once through
     * getContentIfNotHandled.
     */
    private val _connectedState = MutableStateFlow(Event(true))
    val connectedState: StateFlow<Event<Boolean>> = _connectedState.asStateFlow()

    private val _wifiIsEnabled: MutableLiveData<Boolean> = MutableLiveData()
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

    fun checkWifi() {
        val wifiManager = context
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // postValue is used so this can run off the main thread; observers get the value later on
        // the main thread.
        wifiIsEnabled.postValue(wifiManager.isWifiEnabled)
    }

    /**
     * Returns (hasWifi, hasCellular) for the active network; with no manager or no active network
     * it returns (false, false), and a network using another transport also gives (false, false).
     */
    fun currentNetworkState(): Pair<Boolean, Boolean> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = manager?.activeNetwork

        if (manager == null || activeNetwork == null) return Pair(false, false)
        // Missing capabilities make the safe call yield null, which the == true check turns into
        // false.
        val hasWifi = manager.getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val hasCellular = manager.getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        return Pair(hasWifi, hasCellular)
    }
}
