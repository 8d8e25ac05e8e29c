package com.ixmevo

import android.net.ConnectivityManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.stubs.backend.BackendServer
import com.ixmevo.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.URI

/** Job 53 on the main screen: the connection goes and comes back while the app runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w360dp-h1280dp")
class OfflineTest : BackendTest() {
    private var opened: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        Screen.end(listOf(opened))
    }

    @Test
    fun losingTheConnectionShowsTheErrorStateAndRegainingItBringsTheContentBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened = it }.setup().get()
        // The person answers the consent message first (it covers the tabs).
        assertTrue(Screen.waitUntil(30) { "Cold Case Compass" in Screen.texts(main) && "Accept" in Screen.texts(main) })
        Screen.click(main, "Accept")

        // The connection goes: the system reports the network lost and the backend can't be reached.
        val port = URI(System.getProperty("ixmevo.serviceUrl")).port
        TestBackend.stop()
        var server: BackendServer? = null
        try {
            val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }

            // The SEARCH tab can't load its categories. The app's request headers step (TokenInjector) turns a failed
            // connection into an HTTP error, so the tab shows its error state, with "Try again" and "Go to downloads".
            main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_search
            assertTrue(Screen.texts(main).toString(), Screen.waitUntil(30) { main.getString(R.string.go_to_downloads) in Screen.texts(main) })

            // It comes back: "Try again" brings the categories.
            server = BackendServer.start(port)
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
            Screen.click(main, main.getString(R.string.try_again))
            assertTrue(Screen.texts(main).toString(), Screen.waitUntil(30) { "Comedy" in Screen.texts(main) })
        } finally {
            server?.stop()
            TestBackend.start()
        }
    }
}
