/*
 * A Robolectric shadow replaces FirebaseAnalytics and records each logged event and each
 * collection switch in shared lists. The tests drive MainActivity and read those lists to check
 * screen views, consent and a play event. The lists live in a companion object, so they outlive
 * each activity and must be cleared before every test. screenView returns the parameters of the
 * first recorded screenview event for a given screen name, or null.
 */
package com.ixmevo

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmevo.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        // Parameters are read back as strings, so a non-string value is recorded as null, and a
        // null bundle gives an empty map.
        events += name to params?.keySet()?.associateWith { params.getString(it) }.orEmpty()
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        // Every call is kept in order, so a test can check the value that was set last.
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
class AnalyticsTest : BackendTest() {

    @Before
    fun clear() {
        // The lists are static, so without this they would still hold records from earlier tests
        // in the same process.
        RecordingFirebaseAnalytics.events.clear()
        RecordingFirebaseAnalytics.collecting.clear()
    }

    private fun screenView(name: String) =
        RecordingFirebaseAnalytics.events.firstOrNull { it.first == "screenview" && it.second["screen_name"] == name }?.second

    @Test
    fun screenViewsReachFirebaseWithTheDefaultParameters() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitUntil { screenView("Home Screen") != null })
        // Answers the consent prompt before the tab switch.
        Screen.click(main, "Accept")
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_search
        assertTrue(Screen.waitUntil { screenView("Search") != null })

        // The caller's screen_name wins over the default's; the defaults name the region, platform and user.
        val search = screenView("Search")!!
        // The default parameters name the region, the platform, and a user id made of a fixed
        // prefix and the signed-in account's uuid.
        assertEquals("SE", search["region"])
        assertEquals("android", search["platform"])
        assertEquals("oblera.${SignedInAs.uuid}", search["user_id"])
    }

    @Test
    fun firebaseCollectsOnlyWhileThePersonConsents() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitUntil { "Reject" in Screen.texts(main) })
        Screen.click(main, "Reject")
        // Only the latest call counts: after Reject, the last recorded switch must be off.
        assertTrue(Screen.waitUntil { RecordingFirebaseAnalytics.collecting.lastOrNull() == false })
    }

    @Test
    @Config(shadows = [PacedAudioTrack::class])
    fun aPlayEventFromTheEpisodePageReachesFirebaseWithTheEpisodeAndTheDefaultParameters() {
        // Installs the player service that the play action needs; it is ended at the close of the
        // test.
        val service = PlaybackHost.install()
        val page = QueueTest.episodePage(PlaybackHost.openMain(), 201)
        // Tapping the play-last control on episode 201's page is what logs the playLast event
        // checked below.
        page.requireView().findViewById<View>(R.id.queue_last_wrapper)!!.performClick()

        assertTrue(Screen.waitUntil { RecordingFirebaseAnalytics.events.any { it.first == "playLast" } })
        val play = RecordingFirebaseAnalytics.events.first { it.first == "playLast" }.second
        assertEquals("201", play["episodeId"])
        assertEquals("android", play["platform"])
        PlaybackHost.end(service)
    }
}
