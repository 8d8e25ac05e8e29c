package com.ixmevo

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import com.ixmevo.shared.player.PlayerService
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's Application as Robolectric hosts it, with what a device would give it:
 * - Robolectric binds no real services: bindService answers with no component name, which media3's
 *   controller can't take. Here the binding names the player service and hands no binder, so the
 *   controller stays unconnected, as with a service that isn't running.
 * - Firebase's session service isn't running: binding to it fails, as Firebase allows for.
 * - A web browser is installed (the login screen asks for one before it opens the sign-in page).
 * - One Koin a process: Koin's Compose locals keep the first Koin they read for good, so each test's
 *   new Koin is handed to them afresh (a device starts one Koin a process, the tests one a test).
 * - One process a test run: Compose's main-thread dispatcher outlives a test, and a frame it awaited when the
 *   test ended never comes, so each test starts it afresh (a device's process keeps its frames coming).
 * - The network is up, with internet (this machine reaches the stand-in backend); Robolectric's
 *   default network has no capabilities.
 */
open class HostApplication : ApplicationClass() {
    override fun onCreate() {
        // Android's runtime takes what a thread leaves uncaught; the JVM has no default handler, and Crashlytics' own
        // (which hands on to the default one) exits the JVM without it. The host reports the error and runs on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in ${thread.name}: ${error.stackTraceToString()}") }
        }
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PlayerService::class.java), null)
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(packageManager).addActivityIfNotPresent(browser)
        shadowOf(packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
        val connectivityManager = getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        resetKoinComposeLocals()
        resetComposeUiDispatcher()
        super.onCreate()
        // Android starts the providers the manifest declares (Picasso's gives it its context); Robolectric does so on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.ixmevo.com.squareup.picasso")
    }

    private fun resetComposeUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        (field("toRunOnFrame").get(dispatcher) as MutableList<*>).clear()
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
    }

    private fun resetKoinComposeLocals() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        listOf("LocalKoinApplication", "LocalKoinScope").forEach { name ->
            val local = Class.forName("org.koin.compose.KoinApplicationKt").getDeclaredField(name).apply { isAccessible = true }
            val factory = Class.forName("org.koin.compose.KoinApplicationKt\$$name\$1").getField("INSTANCE").apply { isAccessible = true }.get(null)
            holder.set(local.get(null), lazyHolder.newInstance(factory))
        }
    }
}
