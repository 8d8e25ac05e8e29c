package com.ixmevo

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixmevo.shared.player.PlayerService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's Application as Robolectric hosts it, with what a device would give it:
 * - Robolectric binds no real services: bindService answers with no component name, which media3's
 *   controller can't take. Here the binding names the player service and hands no binder, so the
 *   controller stays unconnected, as with a service that isn't running.
 * - The network is up, with internet (this machine reaches the stand-in backend); Robolectric's
 *   default network has no capabilities.
 */
class HostApplication : ApplicationClass() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PlayerService::class.java), null)
        val connectivityManager = getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        super.onCreate()
    }
}
