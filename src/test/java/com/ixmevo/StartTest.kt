/*
 * Start-up tests for a user with no stored session. They run on HostApplication, do not extend
 * BackendTest, and apply the StopsKoin rule to each test. They follow SplashScreen to the login
 * screen, check that a splash closed early starts nothing later, and drive LoginActivity's
 * no-internet screen by calling its registered network callbacks.
 */
package com.ixmevo

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.authentication.NewLoginScreenFragment
import com.ixmevo.ui.main.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class StartTest {

    @get:Rule
    val stopsKoin = StopsKoin()

    @Test
    fun newUserGoesFromSplashToTheLoginScreen() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val next = Screen.nextStarted(splash)!!
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The shown screen is the first child fragment of the nav host fragment. If it is not
        // NewLoginScreenFragment, the failure message lists it and every top-level fragment.
        val shown = login.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.firstOrNull()
        assertTrue("shown: $shown, all: ${login.supportFragmentManager.fragments}", shown is NewLoginScreenFragment)
        assertTrue(Screen.texts(login).isNotEmpty())
    }

    @Test
    fun aSplashLeftWithinItsTwoSecondsOpensNoScreenAfterwards() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup()
        // The splash is torn down right after setup. The looper then runs three virtual seconds,
        // past the two seconds in the test name, so any delayed start would already have fired.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun losingTheConnectionShowsTheNoInternetScreenUntilTheUserGoesBack() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val connectivity = login.getSystemService(ConnectivityManager::class.java)!!
        // onLost is called on every registered callback with the active network. The !! requires
        // the shadow to report an active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(login.getString(R.string.no_internet_title) in Screen.texts(login))

        // The network is reported available before the back button is pressed. The sign-in text
        // must then be back on screen.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        login.findViewById<View>(R.id.no_internet_back_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(login.getString(R.string.sign_in_button) in Screen.texts(login))
    }
}
