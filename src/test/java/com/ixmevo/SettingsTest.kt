/*
 * Robolectric tests that start MainActivity for the returning user that ReturningUserHost sets up
 * and drive the settings screen: logout, the player switches, background listening, developer
 * options, and the user's data and FAQ link. Most tests reach the screen through openSettings: set
 * up the activity, select the library tab, let the main looper run for one virtual second, then
 * click the settings entry by its text. Backend state is read and seeded through the
 * IxmevoServiceSwitcher and storages taken from Koin's GlobalContext. Effects that land later are
 * checked with Screen.waitUntil rather than asserted at once.
 */
package com.ixmevo

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.models.AutomaticQueuePutRequestBody
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.ui.main.SplashScreen
import com.ixmevo.ui.whatsNew.WhatsNewOverlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The settings screen, opened from the library, and logout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class)
class SettingsTest : BackendTest() {
    /**
     * The controller is a parameter so a caller can keep it and drive the lifecycle later, as the
     * background-listening test does with pause and resume. By default a new MainActivity
     * controller is built. The returned activity has the settings screen open.
     */
    private fun openSettings(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
        val main = controller.setup().get()
        // The !! fails the test at once if the layout has no bottom tabs. Selecting the library
        // tab is the only route to the settings entry used here.
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        // idleFor runs the main-looper tasks due within one virtual second, so the library screen
        // has been drawn before its settings text is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screen.click(main, main.getString(R.string.settings))
        Screen.nextStarted(main, 2)
        return main
    }

    @Test
    fun logoutReturnsToLoginAndTheNextStartAsksToSignIn() {
        val main = openSettings()
        // The logout title is clicked, the looper idles, and the same title is clicked again. The
        // second click therefore reaches whatever the first click put on screen under that title.
        Screen.click(main, main.getString(R.string.fragment_settings_logout_title))
        shadowOf(Looper.getMainLooper()).idle()
        Screen.click(main, main.getString(R.string.fragment_settings_logout_title))

        // The next activity started from main must be LoginActivity, and main itself must be
        // finishing.
        assertEquals(LoginActivity::class.java.name, Screen.nextStarted(main)?.component?.className)
        assertTrue(main.isFinishing)
        // A new SplashScreen in the same test reads whatever the logout left stored. Landing on
        // LoginActivity again shows that the next start no longer finds a signed-in user.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, Screen.nextStarted(splash)?.component?.className)
    }

    @Test
    @Config(qualifiers = "nb-rNO")
    fun theRegionOfTheDevicesCountryGoesWithEachRequest() {
        // An Oblera user's region is fixed in settings (no menu); the stored region, from the locale, is sent.
        val user = runBlocking { GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService().getUserInfo().body() }
        // The region comes back from the backend's user info, which is nullable through body(). It
        // is compared with the value the test expects for the nb-rNO qualifier set on this test.
        assertEquals(3, user?.region)
    }

    @Test
    fun turningTheAutomaticQueueOffClearsItOnTheBackend() {
        val service = GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService()
        // Before settings opens, automatic queueing is stored as enabled and the backend queue
        // gets two episode ids. The switch therefore starts on, and the queue starts non-empty.
        runBlocking {
            GlobalContext.get().get<UserSettingsDataStorage>().setAutoQueueEnabled(true)
            service.putQueue(AutomaticQueuePutRequestBody(listOf(101L, 102L)))
        }
        val main = openSettings()
        Screen.click(main, main.getString(R.string.settings_player_settings))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The clicked text joins the switch's label with its current state. That state is true
        // here because of the setting stored above.
        Screen.click(main, main.getString(R.string.auto_queue_episodes) + " switch isChecked:true")

        // Each poll calls getQueue on the backend inside runBlocking. The test passes once the
        // queue comes back empty.
        assertTrue(Screen.waitUntil { runBlocking { service.getQueue() }.episodesInQueue.isEmpty() })
    }

    @Test
    fun theRemovePlayedDownloadsSwitchIsNamedAndTurnsTheSettingOn() {
        val main = openSettings()
        Screen.click(main, main.getString(R.string.settings_player_settings))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The switch is matched in its unchecked state, which is its state before any change in
        // this test.
        Screen.click(main, main.getString(R.string.settings_auto_remove_toggle) + " switch isChecked:false")

        val storage = GlobalContext.get().get<UserSettingsDataStorage>()
        // Each poll reads the first value of the auto-clear flow. The test passes once the stored
        // setting turns true.
        assertTrue(Screen.waitUntil { runBlocking { storage.autoClearDownloadsFlow().first() } })
    }

    @Test
    fun backgroundListeningShowsTheBatteryState() {
        // The controller is kept so the activity can be paused and resumed after the system state
        // changes below.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val main = openSettings(controller)
        Screen.click(main, main.getString(R.string.background_listening))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Before any shadow system state is changed, the background-listening screen must show the
        // restricted text.
        assertTrue(Screen.waitUntil { main.getString(R.string.restricted) in Screen.texts(main) })

        // Both conditions change together: battery optimizations are ignored for this package, and
        // the app is no longer background restricted.
        shadowOf(main.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(main.packageName, true)
        shadowOf(main.getSystemService(ActivityManager::class.java)).setBackgroundRestricted(false)
        // Pausing and resuming makes the screen go through onResume again, so the new state can be
        // shown. The system state is changed without any callback to the app.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screen.waitUntil { main.getString(R.string.unrestricted) in Screen.texts(main) })
    }

    @Test
    fun developerOptionsOpenWhatsNewWhichShowsAndCloses() {
        // Debug builds list the developer options in settings; this build is a release one, so they are opened directly.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.developerOptionsFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The button is matched by its literal upper-case text.
        Screen.click(main, "NAVIGATE TO WHAT'S NEW")

        val next = Screen.nextStarted(main)
        assertEquals(WhatsNewOverlayActivity::class.java.name, next?.component?.className)
        // The overlay is built from the very intent that main started, so it receives the same
        // extras.
        val overlay = Robolectric.buildActivity(WhatsNewOverlayActivity::class.java, next).setup().get()
        assertTrue(overlay.getString(R.string.whats_new_screen_title) in Screen.texts(overlay))
        Screen.click(overlay, overlay.getString(R.string.whats_new_button))
        // Clicking the overlay's button must finish the overlay.
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun settingsShowTheUsersDataAndOpenTheirLinks() {
        val main = openSettings()
        // The expected email is read from the backend. The !! fails the test if the response has
        // no body.
        val email = runBlocking { GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService().getUserInfo().body()!!.email }
        assertTrue(Screen.waitUntil { email in Screen.texts(main) })

        Screen.click(main, main.getString(R.string.fragment_settings_faq_title))
        val link = Screen.nextStarted(main, 2)
        assertEquals(Intent.ACTION_VIEW, link?.action)
        // Only the action and the https scheme of the FAQ link are checked, not its host or path.
        assertEquals("https", link?.data?.scheme)
    }
}
