package com.ixmevo

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.media3.exoplayer.offline.DownloadService
import com.ixmevo.shared.feature.download.IxmevoDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What a device gives downloads and Robolectric lacks, for the tests and the launcher: a validated network (media3
 * downloads only on one) and the download service, created and handed the app's start requests as the system does
 * (Robolectric only records them). Call [run] while the main looper runs.
 */
object DownloadHost {
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<IxmevoDownloadService>? = null
    private var startId = 0

    fun install() {
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        // media3 keeps one download manager helper a service class for the process; each test is a new process here.
        DownloadService::class.java.getDeclaredField("downloadManagerHelpers").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        service = null
    }

    /** Hands the app's start requests for the download service to it (creating it first); other services' are dropped. */
    fun run() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != IxmevoDownloadService::class.java.name) continue
            val running = service ?: Robolectric.buildService(IxmevoDownloadService::class.java, intent).create().also { service = it }
            running.get().onStartCommand(intent, 0, ++startId)
        }
    }

    /** Destroyed directly: the controller would first run the main looper, whose screens may animate without end. */
    fun destroy() {
        service?.get()?.onDestroy()
        service = null
    }
}
