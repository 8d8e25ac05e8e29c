package com.ixmevo

import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmevo.ui.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Firebase Analytics as the test sees it: what the app hands the real library (whose measurement service and servers
 * aren't on this machine) is recorded here instead.
 */
@Implements(FirebaseAnalytics::class)
class RecordingFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params?.keySet()?.associateWith { params.getString(it) }.orEmpty()
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collecting += enabled
    }

    companion object {
        val events = mutableListOf<Pair<String, Map<String, String?>>>()
        val collecting = mutableListOf<Boolean>()
    }
}

/** Job 52: the app's events reach the composite logger's Firebase logger with their own and the default parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [RecordingFirebaseAnalytics::class])
class AnalyticsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestBackend.stop()
    }

    @Before
    fun clear() {
        RecordingFirebaseAnalytics.events.clear()
        RecordingFirebaseAnalytics.collecting.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun screenView(name: String) =
        RecordingFirebaseAnalytics.events.firstOrNull { it.first == "screenview" && it.second["screen_name"] == name }?.second

    @Test
    fun screenViewsReachFirebaseWithTheDefaultParameters() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitUntil { screenView("Home Screen") != null })
        Screen.click(main, "Accept")
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_search
        assertTrue(Screen.waitUntil { screenView("Search") != null })

        // The caller's screen_name wins over the default's; the defaults name the region, platform and user.
        val search = screenView("Search")!!
        assertEquals("SE", search["region"])
        assertEquals("android", search["platform"])
        assertEquals("oblera.${ReturningUserHost.uuid}", search["user_id"])
    }

    @Test
    fun firebaseCollectsOnlyWhileThePersonConsents() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitUntil { "Reject" in Screen.texts(main) })
        Screen.click(main, "Reject")
        assertTrue(Screen.waitUntil { RecordingFirebaseAnalytics.collecting.lastOrNull() == false })
    }
}
