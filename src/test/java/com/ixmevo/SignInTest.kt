/*
 * Tests the web sign-in from LoginActivity through to the tabs. The signInPage helper clicks the
 * sign-in button and builds StandInLoginActivity from the intent this starts. It then enters the
 * email into the page's only text field and presses the given button. The redirect the page starts
 * is resolved through the manifest and delivered to ObleraAuthActivity, whose next started
 * activity the tests follow. The tests cover the tabs after sign-in, consent choices reflected in
 * the Braze device allowlist, a returning user from ReturningUserHost, a session ended by the
 * client, and a cancelled sign-in.
 */
package com.ixmevo

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.DeviceKey
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.authentication.ObleraAuthActivity
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.feature.user.UserInfoDataStorage
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.ui.main.SplashScreen
import com.oblera.account.webflows.client.StandInLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.EnumSet

/** Signing in with the Oblera web login (the stand-in sign-in page) from the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SignInTest : BackendTest() {
    /** From the login screen's button to the stand-in sign-in page, which answers with [button]; gives ObleraAuthActivity. */
    private fun signInPage(login: LoginActivity, email: String, button: String): ObleraAuthActivity {
        Screen.click(login, login.getString(R.string.sign_in_button))
        // The page activity is built from the intent that LoginActivity started, so it gets that
        // intent's extras.
        val page = Robolectric.buildActivity(StandInLoginActivity::class.java, Screen.nextStarted(login)).setup().get()
        // single() fails unless the page has exactly one EditText.
        Screen.findAll(page, EditText::class.java).single().setText(email)
        Screen.click(page, button)
        // The redirect is the activity the page started after the button press.
        val redirect = shadowOf(page).nextStartedActivity
        // The manifest hands the redirect to ObleraAuthActivity.
        val target = login.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name
        assertEquals(ObleraAuthActivity::class.java.name, target)
        // Intent(redirect) keeps the redirect's data and extras, and setClassName pins the intent
        // to the resolved class. buildActivity then creates that activity with the redirect as its
        // intent.
        return Robolectric.buildActivity(ObleraAuthActivity::class.java, Intent(redirect).setClassName(login, target))
            .setup().get()
    }

    @Test
    fun signingInOpensTheTabsAndTheNextStartGoesStraightThere() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val auth = signInPage(login, "listener@example.com", "Sign in")

        // After a successful sign-in, ObleraAuthActivity must start MainActivity.
        val next = Screen.nextStarted(auth)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!
        val navController = androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment)
        // Each pair maps a bottom tab to the navigation destination it must show. They are checked
        // in the order library, search, home.
        listOf(
            R.id.bottom_nav_library to R.id.bottom_navigation_library,
            R.id.bottom_nav_search to R.id.bottom_navigation_search,
            R.id.bottom_nav_home to R.id.bottom_navigation_home,
        ).forEach { (tab, destination) ->
            tabs.selectedItemId = tab
            // The looper idles after each selection so the navigation has finished before
            // currentDestination is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, navController.currentDestination?.id)
        }


        // A new splash after sign-in must go straight to MainActivity. This shows the session was
        // stored.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, Screen.nextStarted(splash)?.component?.className)
    }

    @Test
    fun afterSigningInSettingsShowThePrivacySettingsAndRejectingTurnsTheSdksOff() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // MainActivity is built from the intent that ObleraAuthActivity started after the sign-in.
        val main = Robolectric.buildActivity(MainActivity::class.java, Screen.nextStarted(signInPage(login, "anna.berg@example.org", "Sign in")))
            .setup().get()
        assertTrue(Screen.waitUntil { "Accept" in Screen.texts(main) })
        Screen.click(main, "Accept")
        // Accepting must make the Braze device-object allowlist equal every DeviceKey value.
        assertTrue(Screen.waitUntil { BrazeConfigurationProvider(main).deviceObjectAllowlist == EnumSet.allOf(DeviceKey::class.java) })

        // Settings is reached the same way as in SettingsTest: library tab, one virtual second of
        // looper time, then the settings text.
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screen.click(main, main.getString(R.string.settings))
        assertTrue(Screen.waitUntil { main.getString(R.string.consent_views_and_settings_oblera) in Screen.texts(main) })
        Screen.click(main, main.getString(R.string.consent_views_and_settings_oblera))
        assertTrue(Screen.waitUntil { "Reject" in Screen.texts(main) })
        Screen.click(main, "Reject")
        // Rejecting from the settings entry must leave the allowlist empty, reversing the earlier
        // Accept.
        assertTrue(Screen.waitUntil { BrazeConfigurationProvider(main).deviceObjectAllowlist.isEmpty() })
    }

    @Test
    @Config(application = ReturningUserHost::class)
    fun aReturningUserGoesStraightToTheTabsAndTheirDataIsSynced() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val next = Screen.nextStarted(splash)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // MainActivity's user-info sync stores the signed-in user's data from the backend.
        val storage = GlobalContext.get().get<UserInfoDataStorage>()
        // The wait's result is not asserted. If the sync never arrives, the check below fails with
        // a null user id instead.
        Screen.waitUntil { runBlocking { storage.getUserInfoOrNull() } != null }
        val stored = runBlocking { storage.getUserInfoOrNull() }
        // The stored id is the prefix "oblera." joined to SignedInAs.uuid.
        assertEquals("oblera.${SignedInAs.uuid}", stored?.userId)
    }

    @Test
    @Config(application = ReturningUserHost::class)
    fun anEndedObleraSessionLeadsBackToLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sign-in SDK reports an ended session through the client's logout callback.
        GlobalContext.get().get<CurrentAuthFlow>().obleraClient.resumeLastLoggedInUser { it.onSuccess { user -> user.logout() } }

        assertEquals(LoginActivity::class.java.name, Screen.nextStarted(main)?.component?.className)
        // After the client's logout, the auth session must no longer be in auth mode.
        assertFalse(GlobalContext.get().get<UserAuthSession>().isAuthMode)
    }

    @Test
    fun cancelledSignInStaysOnTheLoginScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An empty email with the Cancel button.
        val auth = signInPage(login, "", "Cancel")

        // A cancelled sign-in starts nothing from ObleraAuthActivity. That activity finishes, and
        // the login screen stays open underneath.
        assertNull(Screen.nextStarted(auth, 2))
        assertTrue(auth.isFinishing)
        assertFalse(login.isFinishing)
    }
}
